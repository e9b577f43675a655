/*
 * Shows the videos of one programme. The programme id and title come from the launching intent,
 * and a background task asks the server for that programme's videos. The result fills a list whose
 * items open the player screen. While loading, a progress bar is shown and the to_hide area is
 * hidden; on failure that area is shown again, and the error_video_bt button starts the same task
 * again.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;

import quaroRo.NoConnectionException;

import metier.Videos;
import metier.serveur_videos;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import templates.reglo_windows_templates;

public class lesVideos extends reglo_windows_templates {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_les_videos);
        Bundle extras = getIntent().getExtras();
        // getInt returns 0 when "id" is absent, so the server would then be asked for programme 0.
        final int identifiant = extras.getInt("id");
        String titre = extras.getString("titre");
        Log.e("denise", "identidiant = " + identifiant);
        Log.e("denise", "titre = "+titre);
        setupToolbar_ok(R.id.lesvideos, titre);
        Button kill = (Button) findViewById(R.id.error_video_bt);
        kill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts a fresh task, because an AsyncTask instance runs only once.
                // The task is given the application context rather than this activity.
                new BigCalcul_offline2(getApplicationContext(), identifiant).execute();

            }
        });
        new BigCalcul_offline2(getApplicationContext(), identifiant).execute();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_les_videos, menu);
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
     * This is an inner, non-static class, so its callbacks can call the enclosing activity's
     * findViewById. onPreExecute and onPostExecute run on the UI thread, and doInBackground runs
     * off it.
     */
    public class BigCalcul_offline2 extends AsyncTask<Void, Void,ArrayList<Videos>> {
        private int id ;
        private  Context context;
        public  BigCalcul_offline2(Context context, int id) {
            this.context = context;
            this.id = id ;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar loading = (ProgressBar) findViewById(R.id.rubrique_video_pb);
            loading.setVisibility(View.VISIBLE);
            findViewById(R.id.to_hide).setVisibility(View.INVISIBLE);
        }
        @Override
        protected ArrayList<Videos> doInBackground(Void... val) {
            ArrayList<Videos> les_videos = new ArrayList<>();
            // connexion au serveur
            serveur_videos serveur = new serveur_videos(context);
            ArrayList<NameValuePair> paires = new ArrayList<>();
            // The id is sent as the "idemission" pair and turned into a string by concatenation;
            // for example, 12 becomes "12".
            paires.add(new BasicNameValuePair("idemission", "" + id));
            try {
                serveur.doGetSymfony(paires, "videos");
                return  serveur.getVideos();
            } catch (NoConnectionException E) {
                E.printStackTrace();
            }
            return null ;
        }
        @Override
        protected void onPostExecute(final ArrayList<Videos> videos) {
            // Only null counts as failure. An empty list goes to the adapter, which shows an empty
            // list with the progress bar hidden.
            if (videos == null) {
                Log.e("Vision 4", "Les Videos sont vide");
                findViewById(R.id.to_hide).setVisibility(View.VISIBLE);
                ProgressBar loading = (ProgressBar) findViewById(R.id.rubrique_video_pb);
                loading.setVisibility(View.INVISIBLE);

            } else {
                ListView viz = (ListView) findViewById(R.id.liste_video_emission);
                ListVideos l = new ListVideos(getApplicationContext(), videos);
                viz.setAdapter(l);

                AdapterView.OnItemClickListener clicListenner = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent i = new Intent(lesVideos.this, lookVideos.class);
                        // The position indexes the same list given to the adapter. The YouTube
                        // link is passed as "url", which lookVideos appends to its embed address.
                        i.putExtra("url", videos.get(position).getLienYoutube());
                        startActivity(i);
                    }
                };
                viz.setOnItemClickListener(clicListenner);
                ProgressBar loading = (ProgressBar) findViewById(R.id.rubrique_video_pb);
                loading.setVisibility(View.INVISIBLE);
            }
        }
    }
}
