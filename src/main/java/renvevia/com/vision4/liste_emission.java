/*
 * Lists the programmes of one day. onCreate posts message 1 to its own main-thread handler, and
 * handling it starts a loader thread given the handler and the day, then shows a loading page.
 * Message 10 hides that page and takes the loaded list from the thread. It then binds the list to
 * the list view, or shows the no-connection layout when the list is null.
 */
package renvevia.com.vision4;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import metier.emission;

import templates.reglo_windows_templates;

public class liste_emission extends reglo_windows_templates {
    ArrayList<emission> les_emissions;
    Handler  handlerEmission;
    thread_v4_charger_programme thread_charger_programme ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liste_emission);
        Bundle extra = getIntent().getExtras();
        // The day number is passed to the loader thread, while "jour_l" only labels the toolbar
        // title.
        final int jour = extra.getInt("jour");
        setupToolbar_ok(R.id.liste_emission, "Programme de " + extra.getString("jour_l"));
        Log.e("le jour", "" + jour);
        LinearLayout lin = (LinearLayout) findViewById(R.id.pas_de_connxion);
        lin.setVisibility(View.INVISIBLE);

        les_emissions = new ArrayList<>();
        // The handler is created without a looper argument inside onCreate, so it is bound to the
        // main thread, and every case runs on the UI thread and may touch views.
        handlerEmission = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    // commencemnt

                    case 1:
                        Log.e("vision 4", "debut traitement");
                        debut(jour);
                        break;

                    case 10:
                        Log.e("vision 4", "Requette acheve");
                        // fin must run after debut, since it reads from the thread object that
                        // debut creates; a message 10 arriving first would find that field null.
                        fin();
                        //traittemnt fini
                        ListView l_emi = (ListView) findViewById(R.id.liste_emission_listview);
                        // The list created in onCreate has just been replaced by the thread's
                        // list. A null here means the thread produced none, so the no-connection
                        // layout hidden in onCreate is shown.
                        if (les_emissions == null) {

                            Log.e("Vision 4", "Les Emissions sont videeeeeeeeeeeeeeeeeeeeeeeeeee");
                            LinearLayout lin = (LinearLayout) findViewById(R.id.pas_de_connxion);
                            lin.setVisibility(View.VISIBLE);
                        } else {
                            ListEmissionAdapter ListeA = new ListEmissionAdapter(getApplicationContext(), les_emissions);
                            l_emi.setAdapter(ListeA);
                            Log.e("vision 4", "affiche toi");
                        }
                        break;

                    default:
                        break;
                }
            }
        };
        // Posting, rather than calling debut directly, defers the start until onCreate has
        // returned and the queued message is handled.
        handlerEmission.sendEmptyMessage(1);
    }

    public void debut(int jour) {
        thread_charger_programme = new thread_v4_charger_programme(this, handlerEmission, jour);
        thread_charger_programme.start();
        Log.e("Vision", "Je transfere les emissions");
        WebView load = (WebView) findViewById(R.id.loading_liste_emission_online);
        // The loading page is a local raw resource, so it displays without a network.
        load.loadUrl("file:///android_res/raw/loading_for_asyn_tash.html");
        load.setVisibility(View.VISIBLE);

    }
    public void fin(){
        les_emissions = thread_charger_programme.getLes_emissions();
        WebView load = (WebView) findViewById(R.id.loading_liste_emission_online);
        load.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_liste_emission, menu);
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

}
