/*
 * Contact form screen: each press of send reads the five text fields into name/value pairs and
 * hands them to a new senddata task, which posts them URL-encoded to the server off the UI thread.
 * Before the request, the task hides the send button and shows the loader. When the request
 * completes, an HTTP 200 closes the screen with a thanks toast; any other result restores the send
 * button with a retry toast.
 */
package renvevia.com.vision4;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import templates.reglo_windows_templates;

public class write extends reglo_windows_templates {
	
	public View loading;
	public View principal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write);
		setupToolbar_ok(R.id.write, "Nous ecrire");
		
		
		loading=findViewById(R.id.loading);
		principal=findViewById(R.id.la_vue_ecrire);
		
		// The loader is hidden until a request is running.
		loading.setVisibility(View.INVISIBLE);
		
		Button send=(Button)findViewById(R.id.send);
		send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				TextView nom=(TextView)findViewById(R.id.nom);
				TextView prenom=(TextView)findViewById(R.id.prenom);
				TextView tel=(TextView)findViewById(R.id.tel);
				TextView mail=(TextView)findViewById(R.id.adresse_email);
				TextView msg=(TextView)findViewById(R.id.msg);
				
				
				String _nom=nom.getText().toString();
				String _prenom=prenom.getText().toString();
				String _tel=tel.getText().toString();
				String _email=mail.getText().toString();
				String _msg=msg.getText().toString();
				
				List<NameValuePair> lesdonnes = new ArrayList<NameValuePair>();
				// The keys nom, prenom, telephone, email and msg are the form field names that get
				// posted.
				lesdonnes.add(new BasicNameValuePair("nom",_nom));
				lesdonnes.add(new BasicNameValuePair("prenom",_prenom));
				lesdonnes.add(new BasicNameValuePair("telephone",_tel));
				lesdonnes.add(new BasicNameValuePair("email",_email));
				lesdonnes.add(new BasicNameValuePair("msg",_msg));
				
				// A fresh task is built on each press because an AsyncTask instance can only be
				// executed once.
				senddata sender=new senddata(lesdonnes);
				
				sender.execute();
				
				
			}
		});
	}
	
	
	public class senddata extends AsyncTask<Void, Integer, Integer>{
		
		/**
		 * Each task owns its client, since doInBackground shuts down the connection manager after
		 * its single request.
		 */
		private HttpClient httpclient=new DefaultHttpClient();
		private String url="http://vision-api.example/vision4/api/write";
		private HttpPost Post=new HttpPost(url);
		private HttpResponse response=null;
		private InputStream instream=null;
		
		private UrlEncodedFormEntity les_data =null;
		public senddata(List<NameValuePair> donnees) {
			super();
			try {
				// If the encoding is rejected, les_data stays null and the exception is only
				// printed.
				les_data = new UrlEncodedFormEntity(donnees);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			
		}
		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			View loading=findViewById(R.id.loading);
			
			Button send=(Button)findViewById(R.id.send);
			send.setVisibility(View.INVISIBLE);
			
			loading.setVisibility(View.VISIBLE);
		}


		@Override
		protected Integer doInBackground(Void... params) {
			try {
				Post.setEntity(les_data);
				response=httpclient.execute(Post);
				// Returns the raw HTTP status code, e.g. 200 on success or 500 on a server error;
				// onPostExecute decides what it means.
				return response.getStatusLine().getStatusCode();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			
			// Null signals that no response was received at all, as opposed to a non-200 status.
			return null;
		}
		

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate();
		}


		@Override
		protected void onPostExecute(Integer result) {
			
			View loading=findViewById(R.id.loading);
			View principal=findViewById(R.id.la_vue_ecrire);
			
			principal.setVisibility(View.VISIBLE);
			loading.setVisibility(View.INVISIBLE);
			
			// The null test comes first because comparing a null Integer to SC_OK would unbox it
			// and throw; a 404 and a missing response both take this branch.
			if(result==null || result!=HttpStatus.SC_OK){
				// l'envoi a échoué : le formulaire reste là pour réessayer
				findViewById(R.id.send).setVisibility(View.VISIBLE);
				Toast.makeText(getApplicationContext(), "Echec de l'envoi, réessayez", Toast.LENGTH_LONG).show();
				return;
			}
			  Toast toast = Toast.makeText(getApplicationContext(), "Merci !!", Toast.LENGTH_LONG);
              toast.show();
              // The form closes only after a confirmed 200 response.
              write.this.finish();
			
		
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_write, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
