/*
 * Sends an HTTP GET with one shared Apache client, reads the whole response body into a string,
 * and can parse such a string into a JSON object. Results are kept in fields, so each call
 * overwrites what the previous call left there.
 */
package renvevia.com.vision4;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class function_usuelle {

    /*****************************************************************************************************
     * doGet
     * permet l'envoi d'une requete au serveur afin de recuperer le resultat
     * @parm l'url
     * @param context
     * @return tablaeau de chaine de caractere 0 pour le code de l'oppration. 1 pour le resutlat
     *          code=ko if l'execution echoue.
     *          code=ok if l'oppration reussit.
     *
     ******************************************************************************************************/

    private HttpClient httpclient = new DefaultHttpClient();
    private HttpGet httpget ;
    private String [] resultat = null;
    private HttpResponse response =null;
    private InputStream instream =null;
    private JSONObject jsonObject ;

    /**
     * Returns {"ok", body} when the response has an entity, and {"ko", "Echec"} when executing or
     * reading throws. With no entity, it returns the array left by the previous call, or null on
     * the first call.
     */
    public String[] doGetToString(String url , Context context)
    {
        httpget= new  HttpGet(url);
        try{
            response = httpclient.execute(httpget);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                instream = entity.getContent();
                String donne = convertStreamToString(instream);
                resultat= new String []{"ok",donne};
            }

        }catch (Exception e){
            resultat= new String []{"ko","Echec"};

        }
        return resultat ;
    }

    public JSONObject stringToJsonObject(String stringObject){
        try {
            // On a JSONException the stack trace is printed, and the object parsed by an earlier
            // call is returned instead, or null if there was none.
            jsonObject= new JSONObject(stringObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String convertStreamToString(InputStream is)
    {
        BufferedReader reader= new BufferedReader(new InputStreamReader(is));
        StringBuilder sb= new StringBuilder();
        String line = null;
        try{
            while ((line = reader.readLine())!=null)
            {
                // A newline follows every line, including the last, so a body with lines "a" and
                // "b" becomes "a\nb\n".
                sb.append(line+"\n");
            }
        }catch(IOException e){
        }
        finally {
            try{
                // The stream is closed in finally whether reading finished or stopped on an
                // IOException. In the second case the text read so far is returned.
                is.close();
            }catch(IOException e)
            {
            }
        }
        return  sb.toString();
    }

}
