/*
 * Converts the inherited jsonArray into Videos objects, one per element, reading id, titre,
 * description, date, photo and lien from each object.
 */
package metier;

import SysaRio.AbstractPost;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class serveur_videos extends AbstractPost
{
    public serveur_videos(Context context) {
        super(context);
    }
    public ArrayList<Videos> getVideos()
    {
        // jsonArray has to be filled before this call: null throws NullPointerException, and an
        // empty array gives an empty list.
        Integer resultat=this.jsonArray.length();
        ArrayList<Videos>mes_videos=new ArrayList<>();
        //Boucle pour sauvegarder les informations de chaque video
        for (Integer i=0; i<resultat;i++)
        {

            // An element missing any key, or one that is not an object, is logged and skipped, so
            // the result can be shorter than the array.
            try
            {

                //ANALYSE DE LA VIDEO courante
                JSONObject un_video = jsonArray.getJSONObject(i);//chaque element du tableau est directement un JSONObject
                int id=un_video.getInt("id");
                String titre=un_video.getString("titre");
                String description=un_video.getString("description");
                String date=un_video.getString("date");
                String photo=un_video.getString("photo");
                String lien=un_video.getString("lien");
                // Every video gets category 1; no category is read from the JSON.
                int categorie=1;
                Videos maVideo=new Videos(id,titre,description,date,photo,lien,categorie);
                mes_videos.add(maVideo);


            } catch (JSONException e) {
                Log.e("Vision 4","Erreur");
                e.printStackTrace();
            }
        }
        return mes_videos;

    }
}
