/*
 * Turns a JSON array of programmes into emission objects, downloading each programme's picture
 * along the way. getEmission walks the array and reads the programme fields and its nested
 * presenter array into a fresh list kept in les_presentateur. It calls telechargerImage for the
 * bitmap and collects the results in mon_emission. Both lists are instance fields shared across
 * calls on one object.
 */
package metier;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Time;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each call to getEmission starts a new list in the field mon_emission.
 */
public class makeEmission {
    ArrayList<Presentateur> les_presentateur;
    ArrayList<emission>mon_emission=new ArrayList<>();


    /**
     * Blocks while it connects and reads the whole stream, so it belongs on a worker thread. Any
     * exception, from a malformed URL to an I/O failure, is logged and yields null, and
     * decodeStream also yields null for data it cannot decode.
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
    /**
     * Each array element must itself be an array whose first item is the programme object. An
     * element that throws JSONException is skipped whole, presenters included: with three elements
     * and the second lacking idprogramme, the result holds two emissions.
     */
    public ArrayList<emission> getEmission(JSONArray jsonArray){
       Integer resultat=jsonArray.length();
       mon_emission=new ArrayList<>();

        for (Integer i=0;i<resultat;i++)
        {
            // A new list per element, so each emission keeps its own presenters.
            les_presentateur=new ArrayList<>();

            try {
                //ANALYSE DE L'EMISSION
                JSONObject emission_present = jsonArray.getJSONArray(i).getJSONObject(0);
                int id=emission_present.getInt("id");
                String nom_emission=emission_present.getString("nom_emission");
                Log.e("Vision 4",emission_present.getString("nom_emission"));
                String images_url=emission_present.getString("images_emission");
                String description_emission=emission_present.getString("descriptif_emission");
                int id_programme=emission_present.getInt("idprogramme");

                String heure=emission_present.getString("heure_emission");
                // Time.valueOf needs hh:mm:ss; any other format throws IllegalArgumentException,
                // which the JSONException catch does not stop, so the whole call ends.
                Time heure_emission= Time.valueOf(heure);
                //Il faut télécharger l'image
                Bitmap Image=telechargerImage("http://media-host.example/vision4/emissions/"+images_url);

                //ANALYSE DU PRESENTATEUR
                JSONArray presentateur =emission_present.getJSONArray("presentateur");
                Log.e("ok","c'est bon" +presentateur.length());
                for (Integer j=0;  j<presentateur.length();j++)
                {

                    Log.e("jkdfgh","fjhgjfgh");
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
                emission mon_emission_model=new emission(id,nom_emission,images_url,description_emission,id_programme,les_presentateur,heure_emission,Image);
                // The emission stores the bare image name as images_url, while the download above
                // used it with the fixed media prefix.
                mon_emission.add(mon_emission_model);


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        return mon_emission;
    }
}
