/*
 * Home screen. It opens the local database, lists the articles returned for the home categories,
 * opens post with the clicked row's id, and sends the menu items to programme, rubrique and write.
 * After building the list it starts a background version check. Its chained handlers update the
 * authors first and then the articles, and each step starts only after the previous one reports
 * success.
 */
package renvevia.com.vision4;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import templates.reglo_windows_templates;

/**
 * Accueil : les derniers articles enregistrés de chaque catégorie, et la vérification des
 * versions en arrière-plan.
 */
public class MainActivity extends reglo_windows_templates {

    // les catégories des articles de l'accueil
    private static final int[] CATEGORIES_ACCUEIL = {1, 2};

    /**
     * Opened in onCreate and used for the activity's whole life; the handlers in
     * verifier_mise_a_jour also write through it.
     */
    mise_a_jour database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupToolbar_ok(R.id.accueil, getString(R.string.app_name));

        database = new mise_a_jour(this);
        database.open();

        ArrayList<articleBDD> articles = database.listArticleCategorieAccueil(CATEGORIES_ACCUEIL);
        ListView liste = (ListView) findViewById(R.id.liste_article_accueil);
        liste.setAdapter(new categorie_adapter_offline(this, articles));
        liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, post.class);
                // Passes the adapter's row id as a long extra. The tests check that it equals the
                // article id.
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });

        verifier_mise_a_jour();
    }

    /**
     * Compare les versions enregistrées à celles du serveur : si les auteurs ou les articles ont
     * changé, met à jour les auteurs, puis les articles de la nouvelle version.
     */
    public void verifier_mise_a_jour() {
        int[] versions = database.recupererversiondb();
        thread_check_update check = new thread_check_update(this, new Handler() {
            public void handleMessage(Message msg) {
                // A reply with what 2 carries the server's article version in arg1 and its author
                // version in arg2. Both are copied into finals because the nested handler runs
                // later, and Android recycles the Message once handleMessage returns.
                if (msg.what == 2) {
                    final int version_article = msg.arg1;
                    final int version_auteur = msg.arg2;
                    new thread_mise_a_jour_auteur_version(MainActivity.this, new Handler() {
                        public void handleMessage(Message msg) {
                            if (msg.what == 2) {
                                // The author version is recorded, and the article thread started,
                                // only after the author thread replies 2, so articles are loaded
                                // after their authors are stored.
                                database.updateVersionAuteur(version_auteur);
                                new thread_update_article_version(MainActivity.this, database, version_article).start();
                            }
                        }
                    }).start();
                }
            }
        });
        // versions[0] is the stored author version and versions[1] the article version; the tests
        // expect {1, 1} after a first sync.
        check.setVersion_auteur_offline(versions[0]);
        check.setVersion_article_offline(versions[1]);
        check.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_programme) {
            startActivity(new Intent(this, programme.class));
            return true;
        }
        if (id == R.id.action_rubrique) {
            startActivity(new Intent(this, rubrique.class));
            return true;
        }
        if (id == R.id.action_write) {
            startActivity(new Intent(this, write.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
