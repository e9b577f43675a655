/*
 * Runs the same download-and-insert pass as the article updater, but for a given version. The
 * version is added to the request URL and written back through updateVersionArticle once every
 * entry is processed. It reports nothing to a handler, so the caller sees neither progress nor
 * failures beyond the printed stack trace.
 */
package renvevia.com.vision4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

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

public class thread_update_article_version extends Thread {
	
	// les elements de la requette http
	private HttpClient httpclient_redaction = new DefaultHttpClient();
	private String url = "http://news-portal.example/api/allArticleVersion2?limit=15";
	/**
	 * Left unset here because the request URL depends on the version passed to the constructor.
	 */
	HttpGet httpget_rec ;
	private HttpResponse response = null;
	private InputStream instream = null;
	private HttpEntity entity = null;

	private String resultat;
	private JSONArray jsonarray;
	
	private mise_a_jour master;
	private Context context;
	private int version;
	
	public thread_update_article_version(Context context,mise_a_jour master,int version) {
		
		this.context=context.getApplicationContext();
		this.master=master;
		// The version is appended after the existing limit parameter, so version 3 adds
		// &version_article=3 to the query.
		this.url+="&version_article="+version;
		// The request must be built after the URL is extended, otherwise the version parameter
		// would be missing.
		this.httpget_rec=new HttpGet(this.url);
		this.version=version;
	}

	@Override
	public void run() {
		super.run();
		
		master.recupererversiondb();
		
	
					
					try {
						response = httpclient_redaction.execute(httpget_rec);
						entity = response.getEntity();
				        

				        if (entity != null) {
				          
				          instream = entity.getContent();
				          resultat=convertStreamToString(instream);

				        }
				        
				    
					
						jsonarray = new JSONArray(resultat);
						
						// One article object is reused for each insert, and every field is
						// overwritten before it is stored.
						articleBDD articles=new articleBDD();
						
						
						Integer depart = 0;
						Integer nombre = jsonarray.length();
						
						while (depart < nombre) {
							
							
							JSONObject json = jsonarray.getJSONObject(depart);
							
							int idArticle=json.getInt("id");
							
							// Ids already in the local database are skipped with no other effect.
							if(master.getArticleWithId(idArticle)==null){
								articles.setId(json.getInt("id"));
								articles.setTitre(json.getString("titre"));
								articles.setIntro(json.getString("intro"));
								articles.setContenu(json.getString("contenu"));
								articles.setDatecreation(json.getString("datecreation"));
								articles.setImage_url(json.getString("image"));
								articles.setAuteur(master.recupererAuteur(json.getInt("auteur_id")));
								
								// Each image is fetched on this thread, one article at a time; a
								// failed download yields a null image and the article is still
								// inserted.
								articles.setImage(telechargerImage(articles.getImage_url()));
								articles.setUrl(json.getString("url"));
								articles.setAlerte(0);
								articles.setLut(0);
								articles.setCategorie(json.getInt("cat"));
						        master.insertArticle(articles);
							}
							
							
							depart++;
							
						}
				
						
					// This is reached only when every entry was handled without an exception, so a
					// failed pass skips the version update.
					master.updateVersionArticle(this.version);
					
					
					} catch (Exception e1) {
						
						e1.printStackTrace();
		}
     
	}
	/**
	 * Unlike the handler-based updater, a failure here is swallowed and simply returns null.
	 */
	public Bitmap telechargerImage(String url){
		Bitmap bitmap=null;
		try {
			
			 URL url_=new URL(url);
			 URLConnection connection=url_.openConnection();
			  
			 connection.connect();
			 InputStream input=connection.getInputStream();
			 BufferedInputStream stream=new BufferedInputStream(input);
			 bitmap=BitmapFactory.decodeStream(stream);
			 
			 stream.close();
			 input.close();
			
		} catch (Exception e) {
		}
		return bitmap;
	}
	
	public String convertStreamToString(InputStream is) {
	    /*
	     * To convert the InputStream to String we use the
	     * BufferedReader.readLine() method. We iterate until the BufferedReader
	     * return null which means there's no more data to read. Each line will
	     * appended to a StringBuilder and returned as String.
	     */
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder sb = new StringBuilder();

	    String line = null;
	    try {
	        // Lines are rejoined with a newline after each one, including the last; a read error
	        // returns whatever was read so far.
	        while ((line = reader.readLine()) != null) {
	            sb.append(line + "\n");
	        }
	    } catch (Exception e) {
	      
	    } finally {
	        try {
	            is.close();
	        } catch (Exception e) {
	          
	        }
	    }
	    return sb.toString();
	}

}
