/*
 * Background thread that posts a string of article ids to the update endpoint and reads back a
 * JSON array of articles. It stores each article in the local database through mise_a_jour,
 * together with its downloaded picture and its author. The author comes from a local lookup with
 * recupererAuteur, not from the response. Any error in the request or the parsing ends the loop
 * and is only printed. mise_a_j.fin() is called at the end on both paths.
 */
package renvevia.com.vision4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance is one-shot: the client, the request and the parameter list are fields built once.
 * Thread.start() may also be called only once per thread.
 */
public class thread_charger_article_sqlite extends Thread{

    //httpclient
    private HttpClient httpclient=new DefaultHttpClient();

    //httpost
    private String url="http://news-portal.example/api/a_jour_2";
    /**
     * The request is built at field initialisation from url, so changing url later would not
     * change the target.
     */
    private HttpPost Post = new HttpPost(url);

    // réponse http
    private HttpResponse response=null;

    //Buffer des inputStreams
    private InputStream instream=null;

    /**
     * les données de la requete
     */
    private UrlEncodedFormEntity les_data = null;
    /**
     * Holds the single form field les_articles sent in the POST body.
     */
    private List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

    //le Context
    private Context context ;

    //l'id des articles À mettre_a_jour
    private String a_mettre_a_jour ;

    //objet mise à jour
    private mise_a_jour mise_a_j ;

    //auteur pour article
    private auteurBDD mon_auteur ;

    //Array et object json
    private JSONArray jsonarray ;
    private JSONObject jsonObject;

    private ArrayList<articleBDD> les_articles ;

    /**
     * Constructeur
     * S'occupe de l'intialisation des variables
     * @param context le context
     * @param a_mettre_a_jour les id des article à updater
     */
    public thread_charger_article_sqlite (Context context,String a_mettre_a_jour){
        this.context = context ;
        this.a_mettre_a_jour = a_mettre_a_jour;
        // The database helper is created here but only opened inside the loop in run.
        mise_a_j = new mise_a_jour(this.context);
    }

    /**
     * Permet de récupérer une image à partir de son URL
     * @param url l'url de l'image
     * @return une image
     */
    private Bitmap telechargerImage(String url){
        // Returns null when the connection, the read or the decode fails, since every exception is
        // swallowed. The caller then stores the article with a null bitmap.
        URLConnection url_connection;
        InputStream inputstream;
        BufferedInputStream buffedinputstream;
        Bitmap bitmap=null;
        try {
            //creation d'une url et d'une connexion
            url_connection = new URL(url).openConnection();
            url_connection.connect();
            inputstream = url_connection.getInputStream();
            buffedinputstream = new BufferedInputStream(inputstream);
            // decodeStream also returns null for data it cannot decode.
            bitmap = BitmapFactory.decodeStream(buffedinputstream);
            buffedinputstream.close();
            inputstream.close();
        } catch (Exception e) {
        }
        return bitmap;
    }

    @Override
    public void run() {
        super.run();
        // The ids are sent as one form field, exactly as the caller formatted them.
        nameValuePairs.add(new BasicNameValuePair("les_articles",this.a_mettre_a_jour));
        try {
            les_data = new UrlEncodedFormEntity(nameValuePairs);
            Post.setEntity(les_data);
            response =httpclient.execute(Post);
            HttpEntity entity = response.getEntity();
            // With no entity nothing is inserted, but fin() still runs below.
            if(entity!=null)
            {
                instream = entity.getContent();
                String result = convertStreamToString(instream);
                jsonarray = new JSONArray(result);
                Integer tt = jsonarray.length();
                // Each object must carry id, titre, intro, contenu, datecreation, photo_4,
                // auteur_id, url and idcategorie. A missing key throws JSONException, which ends
                // the loop and leaves earlier articles already inserted.
                for(Integer i = 0;i<tt;i++){
                    JSONObject jsonObject = jsonarray.getJSONObject(i);
                    Integer id = jsonObject.getInt("id");
                    String titre = jsonObject.getString("titre");
                    String intro = jsonObject.getString("intro");
                    String contenu = jsonObject.getString("contenu");
                    String datecreation = jsonObject.getString("datecreation");
                    String photo4 = jsonObject.getString("photo_4");
                    Bitmap new_photo = null;
                    Integer auteur_id = jsonObject.getInt("auteur_id");
                    // New articles are stored as not seen and not read, both 0.
                    Integer is_vue = 0;
                    Integer is_lu = 0;
                    String url = jsonObject.getString("url");
                    Integer idCategorie = jsonObject.getInt("idcategorie");
                    // open() is called once per article, not once before the loop.
                    mise_a_j.open();
                    mon_auteur = mise_a_j.recupererAuteur(auteur_id);
                    // The image is fetched synchronously on this thread before the insert. Its URL
                    // is also kept in the article as photo4.
                    new_photo = telechargerImage(photo4);
                    articleBDD mon_article = new articleBDD(id, titre, intro, contenu, datecreation, new_photo, photo4, mon_auteur, url, is_vue, is_lu,idCategorie);
                    mise_a_j.insertArticle(mon_article);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after success and after a caught exception alike, so the helper is always
        // finished.
        mise_a_j.fin();
    }

    /**
     * Reads the stream line by line and appends a newline after each line, so non-empty output
     * always ends with "\n". A read error keeps the text read so far, and the stream is closed in
     * finally.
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
