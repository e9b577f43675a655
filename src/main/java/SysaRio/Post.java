/*
 * Form POST variant that reports the outcome to an Android Handler instead of parsing JSON. doPost
 * sends the form to the base address plus page and stores the raw body in this class's own
 * resultat. It then sends message 1 to the handler on success, or 0 on any failure. The fields
 * here shadow those of AbstractPost, so getStringResult returns this class's body, while inherited
 * methods such as doGet still fill the parent's fields.
 */
package SysaRio;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class Post  extends AbstractPost{

    private HttpPost Post;
    private concretUrl url;
    private HttpClient httpclient = new DefaultHttpClient();
    private HttpResponse response = null;
    private InputStream instream = null;
    private UrlEncodedFormEntity les_data = null;
    private HttpEntity entity = null;
    private String resultat = null;

    private Context context;

    private Handler handler;

    private MesFonction func ;
    private JSONObject jsonObject = null;

    /**
     * The handler must not be null, because both the success path and the failure path of doPost
     * send to it.
     */
    public Post(Context context, Handler handler){
        super(context);
        this.handler=handler;
        func=new MesFonction(context);
    }

    // Post

    @Override
    public void doPost(List<NameValuePair> params,String page) throws UnsupportedEncodingException  {
        url=new concretUrl();

        String urlS=url.getUrl()+page;
        Log.e("envoisms", urlS);
        Post = new HttpPost(urlS);
        les_data = new UrlEncodedFormEntity(params);
        Post.setEntity(les_data);

        try  {
            response = httpclient.execute(Post );
            entity = response.getEntity();
            instream = entity.getContent();
            resultat=func.convertStreamToString(instream);

            Log.e("login", resultat);
            // Message 1 means a body was read; the handler then gets the text through
            // getStringResult.
            handler.sendEmptyMessage(1);



        } catch (Exception e){
            e.printStackTrace();
            // Message 0 covers any failure, from a network error to a missing entity.
            handler.sendEmptyMessage(0);
        }


    }

    @Override
    public JSONObject getJsonResult(String resultat) {
        return jsonObject;
    }
    @Override
    public String getStringResult() {
        return resultat;
    }

}
