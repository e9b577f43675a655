/*
 * Background check of the remote data versions. It fetches a JSON object with version_auteur and
 * version_article. When either is higher than the local value set through the setters, it sends
 * message what 2 to the handler, with the article version in arg1 and the author version in arg2.
 * The database is opened in the constructor and closed at the end of run, and any exception is
 * swallowed.
 */
package renvevia.com.vision4;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Thread thread_check_update
 */
public class thread_check_update extends Thread {

    //httpclient
    private HttpClient httpclient=new DefaultHttpClient();
    // String de récuperation du résultat
    private String resultat=null;
    // source des versions à récupérer
    private String url="http://news-portal.example/api/version/";
    // httpget,réponse et entity
    private HttpGet httpget =new HttpGet(url);
    private HttpResponse response=null;

    //pour gérer les imputstream
    private InputStream instream=null;

    //Context
    private Context context ;

    //mise à jour
    private mise_a_jour mise_a_j ;
    /**
     * The online values are filled by run from the response. The offline values must be given by
     * the caller through the setters before start().
     */
    private Integer version_auteur_online ;
    private Integer version_auteur_offline ;

    private Integer version_article_online ;
    private Integer version_article_offline ;
    private boolean update_auteur ;
    private boolean update_article ;
    /**
     * Receives the "newer data" message, so the caller's handler must understand what 2.
     */
    private Handler handle ;

    public thread_check_update(Context context,Handler handler){
        this.context = context ;
        //ouverture de la base de données
        mise_a_j = new mise_a_jour(this.context);
        // Opened here and closed only at the end of run, so every constructed instance must be
        // started for the database to be closed.
        mise_a_j.open();
        handle = handler ;
    }

    public Integer getVersion_auteur_online() {
        return version_auteur_online;
    }

    public void setVersion_auteur_online(Integer version_auteur_online) {
        this.version_auteur_online = version_auteur_online;
    }

    public Integer getVersion_auteur_offline() {
        return version_auteur_offline;
    }

    public void setVersion_auteur_offline(Integer version_auteur_offline) {
        this.version_auteur_offline = version_auteur_offline;
    }

    public Integer getVersion_article_online() {
        return version_article_online;
    }

    public void setVersion_article_online(Integer version_article_online) {
        this.version_article_online = version_article_online;
    }

    public Integer getVersion_article_offline() {
        return version_article_offline;
    }

    public void setVersion_article_offline(Integer version_article_offline) {
        this.version_article_offline = version_article_offline;
    }


    @Override
    public void run() {

        super.run();
        try {
            response=httpclient.execute(httpget);
            HttpEntity entity = response.getEntity();
            //si response est non null
            if(entity!=null)
            {
                instream = entity.getContent();
                resultat = convertStreamToString(instream);
                JSONObject jsonObject = new JSONObject(resultat);
                this.version_auteur_online = jsonObject.getInt("version_auteur");
                this.version_article_online = jsonObject.getInt("version_article");
                // Example: offline article version 3, online 4, and authors both at 2. The article
                // test is true, so a message is sent. A null offline field would throw on
                // unboxing, be caught below, and no message would be sent.
                if(version_article_offline<version_article_online || version_auteur_offline<version_auteur_online){
                    Message msg = handle.obtainMessage() ;
                    msg.what = 2 ;
                    // arg1 and arg2 are ints, so the Integer versions are unboxed into them.
                    msg.arg1 = version_article_online ;
                    msg.arg2 = version_auteur_online ;
                    handle.sendMessage(msg);
                }
            }
        } catch (Exception e) {
        }
        // Runs on both paths because the catch block does not return.
        mise_a_j.close();

    }

    /**
     * Joins lines with trailing newlines and returns partial text on a read error. The stream is
     * closed in finally.
     */
    public String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        return sb.toString();
    }



}
