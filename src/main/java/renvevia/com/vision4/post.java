/*
 * Shows one stored article offline. The activity reads an id from its launching Intent, hides the
 * content panels and starts BigCalcul_offline, which loads the article from the local database off
 * the main thread and then fills the title, HTML body, images and author details. The toolbar
 * offers Up navigation, which finishes the activity, and a share action that sends a fixed link as
 * plain text.
 */
package renvevia.com.vision4;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class post extends AppCompatActivity {

    /**
     * Set only after every view has been filled; it stays null if loading fails.
     */
    public articleBDD article_fini;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        setupToolbar();

        WebView imgProgress = (WebView)findViewById(R.id.loading_img_single_offline);
        View hide1 = findViewById(R.id.hide1_single_offline);
        View hide2 = findViewById(R.id.hide2_single_offline);
        // The loading view and both panels start hidden; the task shows them as loading proceeds.
        imgProgress.setVisibility(View.INVISIBLE);
        hide1.setVisibility(View.INVISIBLE);
        hide2.setVisibility(View.INVISIBLE);

        Bundle extras = getIntent().getExtras();
        // The extra is read as a long and narrowed to int. Bundle.getLong gives 0 when the key is
        // absent.
        int id = (int)extras.getLong("id");

        new BigCalcul_offline(this,id).execute();


    }
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.post_offline);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);



        // getSupportActionBar is non-null here because setSupportActionBar was just called.
        ActionBar actionBar = getSupportActionBar();
        // Enabling Up / Back navigation
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_post, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            // Share sends only the fixed site link as plain text, not the current article.
            Intent shareIntent = new Intent();

            shareIntent.setAction(Intent.ACTION_SEND);

            shareIntent.putExtra(Intent.EXTRA_TEXT, "http://media-portal.example");

            shareIntent.setType("text/plain");

            startActivity(shareIntent);
        }
        // Respond to the action bar's Up/Home button
        if (id == android.R.id.home) {
            // The Up/Home button just closes this activity.
            finish();
        }

        if (id == R.id.action_settings) {
            // Consumes the share action so the superclass does not handle it again.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Loads one article by id_2 on a background thread and fills the views on the main thread.
     */
    public class BigCalcul_offline extends AsyncTask<Void, Integer, articleBDD> {

        private int id ;
        private Context context ;

        public BigCalcul_offline(Context context, int id){
            this.id = id ;
            this.context = context ;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            WebView imgProgress = (WebView)findViewById(R.id.loading_img_single_offline);
            // Shows an animated HTML page from the app's raw resources while loading.
            imgProgress.loadUrl("file:///android_res/raw/loading_for_asyn_tash.html");
            imgProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected articleBDD doInBackground(Void... arg0) {
            // Loads the article from the local database
            mise_a_jour mise_bdd = new mise_a_jour(context);
            // Opens and closes its own database connection for this single read.
            mise_bdd.open();

            // Matches on id_2 and yields null when no article has that id.
            articleBDD article = mise_bdd.getArticleWithId(id);
            mise_bdd.close();

            return article;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(articleBDD article) {



            WebView resultat = (WebView) findViewById(R.id.resultat_offline);
            TextView titre = (TextView) findViewById(R.id.titre_offline);
            TextView auteur = (TextView) findViewById(R.id.auteur_offline);
            TextView desc_auteur = (TextView) findViewById(R.id.desc_auteur_offline);

            // A null article or author throws inside this block, which shows "Echec" and leaves
            // the panels hidden.
            try {
                View imgProgress = findViewById(R.id.loading_single_offline);
                imgProgress.setVisibility(View.INVISIBLE);

                // The stored content is HTML, rendered with no base URL.
                resultat.loadDataWithBaseURL(null, article.getContenu(), "text/html", "utf-8", null);
                resultat.setBackgroundColor(Color.TRANSPARENT);

                ImageView imagePost = (ImageView) findViewById(R.id.imagepost_offline);
                ImageView imagePostAuteur = (ImageView) findViewById(R.id.image_auteur_offline);
                titre.setText(article.getTitre());
                auteur.setText(article.getAuteur().getPrenom() + "  " + article.getAuteur().getNom());
                desc_auteur.setText(article.getAuteur().getDescription());
                imagePostAuteur.setImageBitmap(article.getAuteur().getPhoto());
                imagePost.setImageBitmap(article.getImage());
                CollapsingToolbarLayout collapsingToolbar =
                        (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_offline);
                collapsingToolbar.setTitle(article.getTitre());
                View hide1 = findViewById(R.id.hide1_single_offline);
                View hide2 = findViewById(R.id.hide2_single_offline);

                // The panels become visible only once every field above has been set without an
                // exception.
                hide1.setVisibility(View.VISIBLE);
                hide2.setVisibility(View.VISIBLE);
                article_fini = article;
            }catch(Exception e){
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),"Echec",Toast.LENGTH_LONG).show();
            }


        }
    }

}
