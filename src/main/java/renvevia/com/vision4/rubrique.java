/*
 * Loads the list of broadcasts from the server in the background and shows it in a list view.
 * Tapping an entry opens lesVideos with that broadcast's id and name. The inner AsyncTask shows a
 * progress bar while it works. On a connection failure it reveals the to_hide block so the user
 * can tap retry_bt. Every retry builds a fresh task, because one AsyncTask instance can be
 * executed only once.
 */
package renvevia.com.vision4;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import quaroRo.NoConnectionException;

import metier.emission;
import metier.serveur;

import templates.reglo_windows_templates;

/**
 * Rubrique Activité
 *
 * Activité de recupération de la rubrique
 */
public class rubrique extends reglo_windows_templates {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rubrique);
		this.setupToolbar_ok(R.id.rubrique,"Les emissions");
		BigCalcul_offline offline = new BigCalcul_offline(getApplicationContext());
		this.findViewById(R.id.retry_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new instance is needed on each click, since execute() on an already started
				// task throws.
				new BigCalcul_offline(getApplicationContext()).execute();
				Log.e("dfdfdg", "dfhgkfg");
			}
		});
		offline.execute();
	}

	//gestion des menus de la toolbar
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_rubrique, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}



	/**
	 * Inner non-static class, so it can call the activity's findViewById directly. The type
	 * parameters mean no input, no progress values, and a list of emission as the result.
	 */
	public class BigCalcul_offline extends AsyncTask<Void, Void, ArrayList<emission>> {

		private int id ;
		private Context context ;

		//constructeur
		public  BigCalcul_offline(Context context){
			this.context=context ;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground: the spinner appears and the retry block
			// hides.
			findViewById(R.id.rubrique_pb).setVisibility(View.VISIBLE);
			findViewById(R.id.to_hide).setVisibility(View.INVISIBLE);
		}

		@Override
		protected ArrayList<emission> doInBackground(Void... params) {
			ArrayList<emission> emis = new ArrayList<emission>();
			serveur monService= new serveur(context);
			try {
				// doGetSymfony is called with "emissions" on the same serveur instance before
				// getEmissionsSymfony reads the list back.
				monService.doGetSymfony("emissions");
				emis = monService.getEmissionsSymfony();
			} catch (NoConnectionException e) {
				e.printStackTrace();
				// null signale l'échec à onPostExecute
				return null;
			}
			// Only the NoConnectionException path returns null. Whatever getEmissionsSymfony
			// produced is passed on unchanged.
			return emis ;
		}

		protected void onProgressUpdate(Integer... progress) {

		}

		@Override
		protected void onPostExecute(final ArrayList<emission> emissions) {
			// Null means the connection failed: the retry block comes back and the spinner goes
			// away. The list view is left untouched, so an earlier successful load stays visible.
			if(emissions == null){
				Log.e("Vision 4","Les Emissions sont vide");
				findViewById(R.id.to_hide).setVisibility(View.VISIBLE);
				findViewById(R.id.rubrique_pb).setVisibility(View.INVISIBLE);
			}else {
				ListView temp = (ListView) findViewById(R.id.liste_emission_listview_revoir_ok);
				temp.setAdapter(new ListEmissionRevoirAdapter(getApplicationContext(), emissions));
				// emissions is final so the listener can index it by position. The position
				// matches the list index because the adapter is built on this same list.
				temp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent demo = new Intent(rubrique.this, lesVideos.class);
						Log.e("azerty", " " + emissions.get(position).getId());
						demo.putExtra("id", emissions.get(position).getId());
						demo.putExtra("titre", "" + emissions.get(position).getNom_emission());
						startActivity(demo);
					}
				});
				// On success to_hide stays invisible from onPreExecute, so only the list and its
				// controls show.
				findViewById(R.id.rubrique_pb).setVisibility(View.INVISIBLE);
				// error_bt gets the same restart action as retry_bt, but only after a load has
				// succeeded.
				findViewById(R.id.error_bt).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new BigCalcul_offline(getApplicationContext()).execute();
						Log.e("gilles", "J ai clique");
					}
				});
			}

		}
	}

}
