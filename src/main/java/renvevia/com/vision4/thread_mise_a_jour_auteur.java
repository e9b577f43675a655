/*
 * Downloads the full author list from the redaction endpoint. Each author whose id is not stored
 * locally is inserted, with its photo fetched from the given URL. The handler receives what 0 with
 * the total in arg1, then what 1 per entry, then empty message 2 once the author version is set to
 * 1. Failures send 6. The database is opened in the constructor and closed at the end of run.
 */
package renvevia.com.vision4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class thread_mise_a_jour_auteur extends Thread{

    //httpclient
    private HttpClient httpclient_redaction=new DefaultHttpClient();
    // String de récuperation du résultat
    private String resultat;
    // source des auteurs à récupérer
    HttpGet httpget_rec = null ;
    private String url="http://data-host.example/vision4/api/redaction_vision4";
    // réponse http
    private HttpResponse response=null;
    //Buffer des inputStreams
    private InputStream instream=null;
    private HttpEntity entity = null;
    private JSONArray jsonarray ;

    //Context
    private Context context ;
    //mise à jour
    private mise_a_jour mise_a_j ;

    //handle
    private Handler handle ;

    public thread_mise_a_jour_auteur(Context context,Handler handler){
        this.context = context ;
        // The request target is fixed when the thread is created.
        httpget_rec = new HttpGet(url);
        //ouverture de la base de données
        mise_a_j = new mise_a_jour(this.context);
        mise_a_j.open();
        handle = handler ;
    }


    @Override
    public void run() {

        super.run();
        try {
            response=httpclient_redaction.execute(httpget_rec);
            entity = response.getEntity();
            if(entity!=null)
            {
                instream = entity.getContent();
                resultat = convertStreamToString(instream);
            }
            //initialisation de l'array
            jsonarray = new JSONArray(resultat);
            // A single auteurBDD is reused, and all five fields are overwritten before each
            // insertAuteur call.
            auteurBDD auteur = new auteurBDD();
            Integer total = jsonarray.length() ;
            // Sent before the loop so the receiver knows the total before any per-entry message.
            // For example, 12 authors give what 0 with arg1 12.
            Message message_total = handle.obtainMessage() ;
            message_total.what = 0 ;
            message_total.arg1 = total ;
            handle.sendMessage(message_total);
            for(Integer i = 0 ;i<total;i++){
                JSONObject jsonObject = jsonarray.getJSONObject(i);
                int id = jsonObject.getInt("id");
                // Only missing ids are inserted; authors already stored are not updated but still
                // report progress.
                if (mise_a_j.recupererAuteur(id)==null){
                    auteur.setId(jsonObject.getInt("id"));
                    auteur.setNom(jsonObject.getString("nom"));
                    auteur.setPrenom(jsonObject.getString("prenom"));
                    auteur.setDescription(jsonObject.getString("description"));
                    auteur.setPhoto_url(jsonObject.getString("photo"));
                    // A failed download yields a null bitmap and sends message 6, yet the author
                    // is still inserted and the loop continues.
                    auteur.setPhoto(telechargerImage(auteur.getPhoto_url()));
                    mise_a_j.insertAuteur(auteur);
                    // Both branches send what 1 with the index as a String in obj, for example "0"
                    // for the first entry. The last message therefore carries total minus 1 either
                    // way.
                    handle.sendMessage(handle.obtainMessage(1,""+i));
                }else{
                    handle.sendMessage(handle.obtainMessage(1,""+i));
                }
            }

            // Version 1 is written whatever the server sent, and only after the whole loop
            // completes.
            mise_a_j.updateVersionAuteur(1);
            handle.sendEmptyMessage(2);

        } catch (Exception e) {
            // An exception partway through keeps the earlier inserts but skips the version update
            // and message 2.
            handle.sendEmptyMessage(6);
            e.printStackTrace();
        }
        // Closes the database on success and failure alike.
        mise_a_j.close();
    }

    /**
     * Permet de récupérer une image à partir de son URL
     * @param url l'url de l'image
     * @return une image
     */
    public Bitmap telechargerImage(String url){
        // Returns null on any failure, after sending message 6. The caller carries on, so message
        // 6 can arrive during an update that still ends with 2.
        URLConnection url_connection ;
        InputStream inputstream ;
        BufferedInputStream buffedinputstream ;

        Bitmap bitmap=null;
        try {
            //creation d'une url et d'une connexion
            url_connection = new URL(url).openConnection();
            url_connection.connect();
            inputstream = url_connection.getInputStream();
            buffedinputstream = new BufferedInputStream(inputstream);
            bitmap = BitmapFactory.decodeStream(buffedinputstream);
            buffedinputstream.close();
            inputstream.close();
        } catch (Exception e) {
            handle.sendEmptyMessage(6);
        }
        return bitmap;
    }

    /**
     * Cette méthode transforme la réponse http en string
     *
     * @param is
     * @return is sous forme d'un String
     */
    public String convertStreamToString(InputStream is) {
        // Joins lines with trailing newlines. Errors while reading are ignored and the partial
        // text returned, and is is closed in finally when not null.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (Exception e) {
        } finally {
            try {
                if(is != null){
                    is.close();
                }
            } catch (Exception e) {
            }
        }
        return sb.toString();
    }

}
