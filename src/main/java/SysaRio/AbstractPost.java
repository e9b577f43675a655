/*
 * Builds request URLs from a base address and sends HTTP GET, form POST and multipart image
 * requests, keeping the latest response in shared fields. doUrl and doUrlSymfonyParamsList turn a
 * name-value list into a query string or a slash-separated path, and add it to the base address
 * from concretUrl. doGet and both doGetSymfony overloads build their URL this way, run the request
 * and parse the body into jsonArray; doPost parses its body into jsonObject instead. sendImages
 * opens a multipart upload, adds the string parameters through InsertParams and then the JPEG
 * image. Callers read results afterwards through getJsonArray or getJsonObject, so a request must
 * return before its result is read.
 */
package SysaRio;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import quaroRo.NoConnectionException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import renvevia.com.vision4.HttpClientGilles;

public abstract class AbstractPost implements IPost {
    /**
     * Rebuilt on every doPost call, so only the latest POST request is kept.
     */
    private HttpPost Post;

    private concretUrl url;
    /**
     * Used as created by doPost; each GET method replaces it with a fresh DefaultHttpClient before
     * sending.
     */
    private HttpClient httpclient = new DefaultHttpClient();
    private HttpResponse response = null;
    private InputStream instream = null;
    private UrlEncodedFormEntity les_data = null;
    HttpEntity entity = null;
    /**
     * Raw body of the latest response, with every line ending in the newline added by
     * convertStreamToString.
     */
    String resultat = null;

    private Context context;

    MesFonction func ;


    /**
     * Gives the base address to all three URL builders, so it must be set before any of them runs.
     */
    private concretUrl url2;

    JSONObject jsonObject;

    private HttpGet httpget;
    private String urlString;
    private Bitmap monImg;
    private String urlImg;
    /**
     * params and client are set by sendImages and then read by the no-argument InsertParams.
     */
    private String[] params;
    private HttpClientGilles client;

    /**
     * Set only after a GET body parses as a JSON array; a response with no entity leaves the
     * previous value in place.
     */
    public JSONArray jsonArray;

    /**
     * The Context is passed on to MesFonction, which reads the response streams for every request
     * method.
     */
    public AbstractPost(Context context){
        this.context=context;

        func=new MesFonction(this.context);

        url2=new concretUrl();

    }



    @Override
    public String doUrl(List<NameValuePair> params,String urlComplement){

        int len = params.size();
        String urlParams = urlComplement + "?";
        Log.e("vision 4", String.valueOf(len));
        Log.e("vision 4", params.get(0).getName());

        String partUrl = url2.getUrl();

        for (int i = 0; i < len; i++)
        {

            NameValuePair p = params.get(i);
            String name_param = p.getName();
            String value_param = p.getValue();

            // Names and values are both percent-encoded, so an & or = inside a value cannot split
            // or end its pair.
            String v = Uri.encode(name_param) + "=" + Uri.encode(value_param) + "&";

            Log.e("vision params", v);


            urlParams = urlParams + v;
            Log.e("vision final", urlParams);

        }

       return partUrl.concat(urlParams);

    }

    @Override
    public String doUrlSymfonyParamsList(List<NameValuePair> params,String urlComplement){

        int len = params.size();
        String urlParams = urlComplement + "/";
        Log.e("vision 4", String.valueOf(len));
        Log.e("vision 4", params.get(0).getName());

        String partUrl = url2.getUrl();
        String v;

        for (int i = 0; i < len; i++)
        {

            NameValuePair p = params.get(i);
            String name_param = p.getName();
            String value_param = p.getValue();

            // The last value gets no slash, so the path does not end with "/".
            if(i==(len-1)) {
                v = Uri.encode(value_param) + "";
            }
            else {
                v = Uri.encode(value_param) + "/";
            }
            Log.e("vision params", v);


            urlParams = urlParams + v;
            Log.e("vision final", urlParams);

        }

        return partUrl.concat(urlParams);

    }


    /**
     * Joins the path to the base without encoding, so urlComplement must already be URL-safe.
     */
    public String doUrlSymfony(String urlComplement){
        String partUrl = url2.getUrl();

        return partUrl.concat(urlComplement);

    }


    @Override
    public  void doPost(List<NameValuePair> params,String page) throws UnsupportedEncodingException  {
        url=new concretUrl();

        String urlS=url.getUrl()+page;
        Log.e("login", urlS);
        Post = new HttpPost(urlS);
        les_data = new UrlEncodedFormEntity(params);
        Post.setEntity(les_data);

        try  {
            response = httpclient.execute(Post );
            entity = response.getEntity();
            instream = entity.getContent();
            resultat=func.convertStreamToString(instream);
            jsonObject = new JSONObject(resultat);
            Log.e("login", resultat);
            // getInt throws when the body has no numeric "id". By then jsonObject is already set,
            // and the catch swallows the error.
            Log.e("login", String.valueOf(jsonObject.getInt("id")));





        } catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public  void doGet(List<NameValuePair> params,String page) throws NoConnectionException  {

        urlString=doUrl(params, page);
        Log.e("vision Abstract", urlString);


        httpget = new HttpGet(urlString);
        // A fresh client per GET, so each call uses its own connection manager.
        httpclient = new DefaultHttpClient();

        try  {
            response= httpclient.execute(httpget);
            entity=response.getEntity();
            // With no entity, nothing is parsed and jsonArray keeps its value from an earlier
            // call.
            if (entity != null)  {
                instream = entity.getContent();
                resultat=func.convertStreamToString(instream);

                Log.e("Vision 4", resultat);

                jsonArray = new JSONArray(resultat);
            }


        } catch (Exception e){
            Log.e("Vision 4", "Echec");
            //Custom exception : NoConnectionException
            throw new NoConnectionException("Pas de connexion internet");

        }
    }

    @Override
    public  void doGetSymfony(List<NameValuePair> params,String page) throws NoConnectionException  {

        urlString=doUrlSymfonyParamsList(params, page);
        Log.e("vision Abstract", urlString);


        httpget = new HttpGet(urlString);
        httpclient = new DefaultHttpClient();

        try  {
            response= httpclient.execute(httpget);
            entity=response.getEntity();
            if (entity != null)  {
                instream = entity.getContent();
                resultat=func.convertStreamToString(instream);

                Log.e("Vision 4", resultat);

                jsonArray = new JSONArray(resultat);
            }


        } catch (Exception e){
            Log.e("Vision 4", "Echec");
            //Custom exception : NoConnectionException
            throw new NoConnectionException("Pas de connexion internet");

        }
    }



    /**
     * Takes a path that is already complete; it is joined to the base with no encoding.
     */
    public  void doGetSymfony(String url) throws NoConnectionException  {

        urlString=doUrlSymfony(url);
        Log.e("vision Abstract Symfony", urlString);


        httpget = new HttpGet(urlString);
        httpclient = new DefaultHttpClient();

        try  {
            response= httpclient.execute(httpget);
            entity=response.getEntity();
            if (entity != null)  {
                instream = entity.getContent();
                resultat=func.convertStreamToString(instream);

                Log.e("Vision 4", resultat);

                jsonArray = new JSONArray(resultat);
            }


        } catch (Exception e){
            Log.e("Vision 4", "Echec ici");
            //Custom exception : NoConnectionException
            throw new NoConnectionException("Pas de connexion internet");

        }
    }








    @Override
    public void sendImages(String[] params, Bitmap maImage,String url) {



        monImg=maImage;
        urlImg=url;
        this.params=params;



        client= new HttpClientGilles(urlImg);

        client.connectForMultipart();
        InsertParams();



        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // JPEG at quality 100, held in memory as one byte array for the file part.
        monImg.compress(Bitmap.CompressFormat.JPEG, 100, bos);

        // addimage
        try {
            // The file name is params[0] + "image.jpeg". An empty params array throws here, and
            // the catch below swallows it.
            client.addFilePart("file", params[0]+"image.jpeg", bos.toByteArray());


            client.finishMultipart();
            client.getResponse();



        } catch (Throwable t) {
            t.printStackTrace();        }

    }


    @Override
    public void InsertParams(){
        // addParameter
        try {


            int nb=params.length;
            for (int i=0;i<nb;i++){
                client.addFormPart("param"+i, params[i]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Same numbering as the no-argument version, but it uses the supplied array and client instead
     * of the fields.
     */
    public void InsertParams(String[] params, HttpClientGilles client){
        // addParameter
        try {


            int nb=params.length;
            for (int i=0;i<nb;i++){
                client.addFormPart("param"+i, params[i]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }




    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }


    /**
     * Decodes with the platform default charset and ends each line with "\n", so "a\r\nb" becomes
     * "a\nb\n". An IOException stops reading and returns what was read so far. The stream is
     * closed in every case.
     */
    public String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException i) {

        } finally {
            try {
                is.close();
            } catch (IOException i) {

            }
        }
        return sb.toString();

    }

    /**
     * Returns the parsed object, or null when the text is not a JSON object; either result is also
     * stored in jsonObject.
     */
    public JSONObject getJson(String resultat){

        try {
            jsonObject = new JSONObject(resultat);
            return jsonObject;

        } catch (JSONException je) {

            je.printStackTrace();
            Log.e("Vision 4", "Echec JSON");
            jsonObject = null;

            return jsonObject;
        }

    }



    @Override
    public String getStringResult() {
        return null;
    }

    @Override
    public JSONObject getJsonResult(String resultat) {
        return null;
    }
}
