/*
 * Activity that drives a two-step update, authors then articles, from background threads and shows
 * their progress through one Handler. The Handler is created on the UI thread, so the threads'
 * messages are handled on that thread, where views may be touched. Codes 0 to 2 drive the author
 * dialog, and code 2 starts the article thread with a freshly opened database. Codes 3 to 5 drive
 * the article dialog, and code 5 opens MainActivity. Code 6 shows the failure block, and code 7
 * restores the progress block after a retry.
 */
package renvevia.com.vision4;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import templates.reglo_windows_templates;

@SuppressWarnings("deprecation")
public class update extends reglo_windows_templates {

	LinearLayout en_cours;
	LinearLayout echec_connection;
	boolean cancel ;
	Handler handler;
	
	ProgressDialog dialog ;
	ProgressDialog dialog_article;
	mise_a_jour database;
	Thread thread;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		setupToolbar_ok(R.id.update, "Mises à jour");
		
		en_cours=(LinearLayout)findViewById(R.id.telechargement_en_cours);
		echec_connection=(LinearLayout)findViewById(R.id.telechargement_echec);
		
		
		
		this.dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Both dialogs ignore the back key and stay up until their finishing message, 2 or 5,
        // dismisses them.
        dialog.setCancelable(false);
        dialog.setMessage("Mise à jour des auteurs 1/2 ....");
		
		dialog_article = new ProgressDialog(this);
		dialog_article.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog_article.setCancelable(false);
        dialog_article.setMessage("Mise à jour des articles 2/2 ....");
      
        
        
        // un petit toax loader très jolie
        WebView web=(WebView)findViewById(R.id.patientez);
		web.loadUrl("file:///android_res/raw/loading_accueil.html");
		
		// The failure block starts hidden; only message 6 makes it visible.
		masque_echec();
		
		database=new mise_a_jour(this);
		database.open();
		
		handler=new Handler()
		{
				
			public void handleMessage(Message msg) {
				switch(msg.what){
				case 0:
				// arg1 is the total number of steps, so with a max of 40 the bar fills after 40
				// code-1 messages.
				dialog.setMax(msg.arg1);
				dialog.show();
				break;
				
				case 1:
					dialog.incrementProgressBy(1);
					break;
					
				case 2:
                        // cette partie est exeuté lorsque l'on recupere tous les auteurs
			    
						dialog.dismiss();
						// The database is closed and reopened on the application context before
						// being handed to the article thread, which then shares it with this
						// activity until code 5 or 6 closes it.
						database.fin();
						database = new mise_a_jour(update.this.getApplicationContext());
						database.open();
						new thread_update_article(update.this.getApplicationContext(), database,handler).start();
						
						
					break;
				case 3:
					dialog_article.setMax(msg.arg1);
					dialog_article.show();
					break;
					
				case 4:
					dialog_article.incrementProgressBy(1);
					break;
				case 5:
					dialog_article.dismiss();
					database.fin();
					Intent intent=new Intent(update.this,MainActivity.class);
					update.this.startActivity(intent);
					update.this.finish();
					break;
				case 6:
					// Closes the database and swaps the progress block for the failure block with
					// its retry button.
					database.fin();
					
					masque_en_cours();
					affiche_echec();
					break;
				case 7:
					database.fin();
					affiche_en_cours();
					masque_echec();
					
					break;
					
					
				}
				
				
			}	
		};//handle
		// on demarre le chargemnt ici !!
		
		new thread_mise_a_jour_auteur(this,handler).start();
	
		Button but=(Button)findViewById(R.id.Ressayez);
		but.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reload_update();
				
			}
		});
		
		
	}
	
	/**
	 * Cette methode permet de relancer la fonction de mise à jour
	 */
	
	public void reload_update(){
		
		//recharger tous les evenements
	    new thread_mise_a_jour_auteur(this,handler).start();
	    // Code 7 is queued after the new author thread starts; it closes the database and switches
	    // the failure block back to the progress block.
	    handler.sendEmptyMessage(7);
		
	}
	
	/**
	 * masque le bloc des chargements
	 */
	public void masque_en_cours(){
		
		// INVISIBLE keeps the block's space in the layout, unlike GONE.
		en_cours.setVisibility(View.INVISIBLE);
		
	}
	/**
	 *affiche le bloc des chargement
	 */
	public void affiche_en_cours(){
		en_cours.setVisibility(View.VISIBLE);
	}
	
	/**
	 *  masque ou affiche le bloc d'echec de connexion
	 */
	
	public void masque_echec(){
		echec_connection.setVisibility(View.INVISIBLE);
	}
	public void affiche_echec(){
		echec_connection.setVisibility(View.VISIBLE);
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_update, menu);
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
