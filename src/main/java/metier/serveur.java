/*
 * Parses the JSON array held in the inherited jsonArray field into emission objects in two server
 * formats, and can download a bitmap from a URL. Whatever fills jsonArray has to run before either
 * parse method: a null array throws NullPointerException, and an empty one yields an empty list.
 * Neither parse method downloads images, so the emissions come back with null time and image.
 */
package metier;

import SysaRio.AbstractPost;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class serveur extends AbstractPost {
    public serveur(Context context) {
        super(context);
    }

    /**
     * Format with nested presenters: each element is a programme object with an id, a programme id
     * and a presentateur array whose entries carry their own ids.
     */
    public ArrayList<emission> getEmissions()
    {
        Integer resultat=this.jsonArray.length();
        ArrayList<emission>mon_emission=new ArrayList<>();
        //Boucle pour sauvegarder les informations de l'emission
        for (Integer i=0; i<resultat;i++)
        {


            // A JSONException anywhere in one element skips that element, including presenters
            // already read, and the loop goes on with the next.
            try {
                //Sauvegarde des informations du presentateur
                ArrayList<Presentateur> les_presentateur=new ArrayList<>();
                //on connaît au prealable que l'ensemble de nos presentateur est contenu dans un JSONArray
                //ANALYSE DE L'EMISSION courante
                JSONObject emission_present = jsonArray.getJSONObject(i);//chaque element du tableau est directement un JSONObject
                int id=emission_present.getInt("id");
                Log.e("jeanne","serveur id"+id);
                String nom_emission=emission_present.getString("nom_emission");
                Log.e("Vision 4",emission_present.getString("nom_emission"));
                // Stored already prefixed with the fixed HTTPS media path, so it can be passed
                // straight to telechargerImage.
                String images_url="https://media-host.example/vision4/emissions/"+emission_present.getString("images_emission");
                String description_emission=emission_present.getString("descriptif_emission");
                int id_programme=emission_present.getInt("idprogramme");

                //ANALYSE DU PRESENTATEUR
                JSONArray presentateur =emission_present.getJSONArray("presentateur");
                Log.e("ok","c'est bon" +presentateur.length());
                for (Integer j=0;  j<presentateur.length();j++)
                {


                    //analyser chaque ligne de presentateur
                    JSONObject Ligne_presentateur=presentateur.getJSONObject(j);
                    int id_presentateur=Ligne_presentateur.getInt("id");
                    String nom_presentateur =Ligne_presentateur.getString("nom");
                    Log.e("Vision 4 Presentateur",nom_presentateur);
                    String prenom_presentateur =Ligne_presentateur.getString("prenom");
                    String descriptif_presentateur =Ligne_presentateur.getString("descriptif");
                    String photo =Ligne_presentateur.getString("photo");
                    Presentateur un_presentateur=new Presentateur(id_presentateur,nom_presentateur,prenom_presentateur,descriptif_presentateur,photo);
                    les_presentateur.add(un_presentateur);

                }
                //Fin de lanalyse et Construction de lemission

                emission mon_emission_model=new emission(id,nom_emission,images_url,description_emission,id_programme,les_presentateur,null,null);
                // Built with the list constructor and null time and image, so any bitmap has to be
                // fetched separately.
                mon_emission.add(mon_emission_model);


            } catch (JSONException e) {
                Log.e("Vision 4","Erreur");
                e.printStackTrace();
            }
        }
        return mon_emission;

    }
    /**
     * Flat format with a single presenter: the keys titre, photo and description describe the
     * programme, and the author fields are read from the same object.
     */
    public ArrayList<emission> getEmissionsSymfony()
    {
        Integer resultat=this.jsonArray.length();
        ArrayList<emission>mon_emission=new ArrayList<>();
        //Boucle pour sauvegarder les informations de l'emission
        for (Integer i=0; i<resultat;i++)
        {


            try {
                //ANALYSE DE L'EMISSION courante
                JSONObject emission_present = jsonArray.getJSONObject(i);//chaque element du tableau est directement un JSONObject
                int id=emission_present.getInt("id");
                String nom_emission=emission_present.getString("titre");
                // Kept exactly as received, with no prefix added, unlike images_url in
                // getEmissions.
                String images_url=emission_present.getString("photo");
                String description_emission=emission_present.getString("description");


                //Le presentateur est decrit a plat dans l'objet de l'emission
                String nom=emission_present.getString("nom_auteur");
                String prenom=emission_present.getString("prenom_auteur");
                String description=emission_present.getString("description_auteur");
                String photo=emission_present.getString("photo_auteur");
                // Built with the four-argument constructor, since this format gives the author no
                // id.
                Presentateur presentateur=new Presentateur(nom,prenom,description,photo);

                Log.e("Vision 4","c'est ok");

                // Single-presenter constructor: presentateurs stays null and id_programme 0, so
                // callers reading the list form get null.
                emission mon_emission_model=new emission(id,nom_emission,images_url,description_emission,presentateur,null,null);
                mon_emission.add(mon_emission_model);


            } catch (JSONException e) {
                Log.e("Vision 4","Erreur");
                e.printStackTrace();
            }
        }
        return mon_emission;

    }
    /**
     * Same logic as makeEmission.telechargerImage: a blocking download that logs any exception and
     * returns null, and that also returns null when decodeStream cannot decode the data.
     */
    public Bitmap telechargerImage(String url) {

        Log.e("Vision 4",url);
        Bitmap myImage = null;
        try {

            java.net.URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);
            myImage = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        } catch (Exception e) {

            Log.e("Vision 4","Echec Images");


        }

        return myImage;

    }


}
