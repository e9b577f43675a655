/*
 * Robolectric tests of article sync and display, run against a local test server through the
 * AvecServeur base and ServeurApi, whose JSON data gives the expected authors and articles. Each
 * test opens the database through mise_a_jour. Many fill it by running the author and article
 * threads synchronously with run(), then drive a screen and compare what is stored or shown with
 * the JSON. Work done on background threads is awaited through attendre with a condition. A
 * Handler on the main looper records the what code of each message the threads send.
 */
package renvevia.com.vision4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import adapter.categorie_adapter;
import evneNix.mon_article;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import serveur.ServeurApi;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest extends AvecServeur {

    private Context context;
    private mise_a_jour base;
    /**
     * Filled by the handler with each message's what code in arrival order; tests clear it before
     * the run they inspect.
     */
    private final List<Integer> messages = new ArrayList<>();
    private Handler handler;

    @Before
    public void ouvrirBase() {
        context = RuntimeEnvironment.getApplication();
        base = new mise_a_jour(context);
        base.open();
        // Bound to the main looper, so messages are delivered only when that looper is idled,
        // which is why tests call idle() before reading messages.
        handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
    }

    /** The sync's two threads, run here: authors, then the articles of version 1. */
    private void remplirBase() {
        // Calls run() rather than start(), so both threads execute on the test thread and the base
        // is full when this method returns.
        new thread_mise_a_jour_auteur(context, handler).run();
        new thread_update_article(context, base, handler).run();
    }

    private static JSONArray articles() throws Exception {
        return ServeurApi.donnees().getJSONArray("articles");
    }

    @Test
    public void la_synchronisation_remplit_la_base_puis_ouvre_l_accueil() throws Exception {
        // setup() takes the update screen through create, start and resume, which begins the sync;
        // the test then waits until the screen starts the next activity.
        update ecran = Robolectric.buildActivity(update.class).setup().get();
        attendre(() -> shadowOf(ecran).peekNextStartedActivity() != null);

        Intent suivant = shadowOf(ecran).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), suivant.getComponent().getClassName());
        assertTrue(ecran.isFinishing());
        // The sync is expected to have shown exactly two dialogs by the time it hands over to the
        // home screen.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(ServeurApi.donnees().getJSONArray("auteurs").length(), base.recupererListAuteur().size());
        for (int i = 0; i < articles().length(); i++) {
            JSONObject a = articles().getJSONObject(i);
            articleBDD stocke = base.getArticleWithId(a.getInt("id"));
            // A first sync stores only version 1 articles: any other version must be missing, and
            // each stored article keeps its title and author id and has a decoded image.
            assertEquals(a.getInt("version") == 1, stocke != null);
            if (stocke != null) {
                assertEquals(a.getString("titre"), stocke.getTitre());
                assertEquals(a.getInt("auteur_id"), stocke.getAuteur().getId());
                assertNotNull(stocke.getImage());
            }
        }
        // After the first sync, both stored versions, author then article, are 1.
        assertArrayEquals(new int[]{1, 1}, base.recupererversiondb());
    }

    @Test
    public void sans_serveur_la_synchronisation_montre_l_echec_et_ressayez_relance() throws Exception {
        // With the server stopped, the failure view must become visible and the progress view
        // hidden. Restarting the server and clicking Ressayez must retry and reach the home
        // screen.
        ServeurApi.arreter();
        update ecran = Robolectric.buildActivity(update.class).setup().get();
        View echec = ecran.findViewById(R.id.telechargement_echec);
        attendre(() -> echec.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, ecran.findViewById(R.id.telechargement_en_cours).getVisibility());

        ServeurApi.demarrer();
        ecran.findViewById(R.id.Ressayez).performClick();
        attendre(() -> shadowOf(ecran).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(ecran).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void l_accueil_liste_les_derniers_articles_de_chaque_categorie() throws Exception {
        remplirBase();
        MainActivity ecran = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView liste = (ListView) ecran.findViewById(R.id.liste_article_accueil);

        // the two newest stored (version 1) articles of each category, newest first
        List<Long> attendus = new ArrayList<>();
        // The expected list is built per category, highest ids first, treating the highest id as
        // the newest. For example, version 1 ids 3, 5 and 8 in category 1 give 8 then 5.
        for (int categorie : new int[]{1, 2}) {
            TreeSet<Long> ids = new TreeSet<>();
            for (int i = 0; i < articles().length(); i++) {
                JSONObject a = articles().getJSONObject(i);
                if (a.getInt("cat") == categorie && a.getInt("version") == 1) {
                    ids.add(a.getLong("id"));
                }
            }
            attendus.add(ids.pollLast());
            attendus.add(ids.pollLast());
        }
        List<Long> affiches = new ArrayList<>();
        for (int i = 0; i < liste.getAdapter().getCount(); i++) {
            affiches.add(liste.getAdapter().getItemId(i));
        }
        assertEquals(attendus, affiches);
        View ligne = liste.getAdapter().getView(0, null, liste);
        assertEquals(base.getArticleWithId(attendus.get(0).intValue()).getTitre(),
                ((TextView) ligne.findViewById(R.id.titre_categorie_adapter_offline)).getText().toString());

        // Clicking the second row must open post with that row's article id as a long extra.
        shadowOf(liste).performItemClick(1);
        Intent article = shadowOf(ecran).getNextStartedActivity();
        assertEquals(post.class.getName(), article.getComponent().getClassName());
        assertEquals((long) attendus.get(1), article.getExtras().getLong("id"));

        // Lets queued main-thread messages run before the menu clicks are performed.
        shadowOf(Looper.getMainLooper()).idle();
        int[] menus = {R.id.action_programme, R.id.action_rubrique, R.id.action_write};
        Class<?>[] ecrans = {programme.class, rubrique.class, write.class};
        for (int i = 0; i < menus.length; i++) {
            assertTrue(shadowOf(ecran).clickMenuItem(menus[i]));
            assertEquals(ecrans[i].getName(), shadowOf(ecran).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void un_article_montre_son_contenu_son_auteur_et_se_partage() throws Exception {
        remplirBase();
        JSONObject a = articles().getJSONObject(0);
        articleBDD stocke = base.getArticleWithId(a.getInt("id"));
        post ecran = Robolectric.buildActivity(post.class,
                new Intent(context, post.class).putExtra("id", a.getLong("id"))).setup().get();
        TextView titre = (TextView) ecran.findViewById(R.id.titre_offline);
        // The title is filled asynchronously, so the test waits for non-empty text before checking
        // the other views.
        attendre(() -> titre.getText().length() > 0);

        assertEquals(a.getString("titre"), titre.getText().toString());
        assertEquals(a.getString("contenu"), shadowOf((WebView) ecran.findViewById(R.id.resultat_offline)).getLastLoadDataWithBaseURL().data);
        auteurBDD auteur = stocke.getAuteur();
        // The author line joins the first name and the surname with two spaces.
        assertEquals(auteur.getPrenom() + "  " + auteur.getNom(), ((TextView) ecran.findViewById(R.id.auteur_offline)).getText().toString());
        assertEquals(auteur.getDescription(), ((TextView) ecran.findViewById(R.id.desc_auteur_offline)).getText().toString());
        assertNotNull(((ImageView) ecran.findViewById(R.id.imagepost_offline)).getDrawable());
        assertNotNull(((ImageView) ecran.findViewById(R.id.image_auteur_offline)).getDrawable());
        assertEquals(View.INVISIBLE, ecran.findViewById(R.id.loading_single_offline).getVisibility());
        assertEquals(View.VISIBLE, ecran.findViewById(R.id.hide1_single_offline).getVisibility());

        // action_settings must start an ACTION_SEND intent, and the home item must finish the
        // screen.
        assertTrue(shadowOf(ecran).clickMenuItem(R.id.action_settings));
        assertEquals(Intent.ACTION_SEND, shadowOf(ecran).getNextStartedActivity().getAction());
        shadowOf(ecran).clickMenuItem(android.R.id.home);
        assertTrue(ecran.isFinishing());
    }

    @Test
    public void l_accueil_charge_en_fond_les_articles_de_la_nouvelle_version() throws Exception {
        remplirBase();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The highest version in the data is the value that the home screen's background check
        // must reach; for example, versions 1 and 2 give 2.
        int version = 0;
        for (int i = 0; i < articles().length(); i++) {
            version = Math.max(version, articles().getJSONObject(i).getInt("version"));
        }
        final int en_ligne = version;
        // Once the stored article version reaches that value, every article of every version must
        // be stored.
        attendre(() -> base.recupererversiondb()[1] == en_ligne);

        for (int i = 0; i < articles().length(); i++) {
            assertNotNull(base.getArticleWithId(articles().getJSONObject(i).getInt("id")));
        }
    }

    @Test
    public void les_articles_donnes_par_nouveau_sont_charges() throws Exception {
        new thread_mise_a_jour_auteur(context, handler).run();
        // With only the authors loaded, nouveau(1, 10) must return the ids of the articles above
        // version 1, joined by commas in data order.
        String ids = base.nouveau(1, 10).trim();

        List<String> attendus = new ArrayList<>();
        for (int i = 0; i < articles().length(); i++) {
            if (articles().getJSONObject(i).getInt("version") > 1) {
                attendus.add(articles().getJSONObject(i).getString("id"));
            }
        }
        assertEquals(String.join(",", attendus), ids);

        // The loader must post exactly those ids as the les_articles field to /api/a_jour_2 and
        // store each one, while the first article of the data stays absent.
        new thread_charger_article_sqlite(context, ids).run();
        List<Map<String, byte[]>> demandes = ServeurApi.recus("/api/a_jour_2");
        assertEquals(ids, new String(demandes.get(demandes.size() - 1).get("les_articles"), "UTF-8"));
        for (String id : attendus) {
            assertNotNull(base.getArticleWithId(Integer.parseInt(id)));
        }
        assertNull(base.getArticleWithId(articles().getJSONObject(0).getInt("id")));
    }

    @Test
    public void une_ligne_d_article_en_ligne_montre_image_titre_intro_et_auteur() throws Exception {
        JSONObject a = articles().getJSONObject(0);
        // The online adapter receives the image as an HTML img tag and must load that string
        // unchanged into the row's WebView.
        String image = "<img src=\"" + a.getString("image") + "\"/>";
        ArrayList<mon_article> liste = new ArrayList<>();
        liste.add(new mon_article(a.getInt("id"), a.getString("titre"), a.getString("intro"),
                a.getString("datecreation"), "Gilles Nkodo", a.getString("url"), image));
        categorie_adapter adapter = new categorie_adapter(context, liste);

        View ligne = adapter.getView(0, null, null);
        assertEquals(a.getInt("id"), adapter.getItemId(0));
        assertEquals(image, shadowOf((WebView) ligne.findViewById(R.id.photo)).getLastLoadDataWithBaseURL().data);
        assertEquals(a.getString("titre"), ((TextView) ligne.findViewById(R.id.nom)).getText().toString());
        assertEquals(a.getString("intro"), ((TextView) ligne.findViewById(R.id.description)).getText().toString());
        assertEquals("Gilles Nkodo", ((TextView) ligne.findViewById(R.id.auteur_article)).getText().toString());
    }

    @Test
    public void un_article_deja_stocke_n_est_pas_repris_et_l_echec_envoie_6() throws Exception {
        remplirBase();
        // A second run over a filled base must add no rows to category 1 and must report 5. With
        // the server stopped, the only message must be 6.
        int avant = base.listArticleCategorie(1).size();
        messages.clear();
        new thread_update_article(context, base, handler).run();
        assertEquals(avant, base.listArticleCategorie(1).size());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(messages.contains(5));

        ServeurApi.arreter();
        messages.clear();
        new thread_update_article(context, base, handler).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(6), messages);
    }

    @Test
    public void seuls_les_articles_les_plus_recents_de_chaque_categorie_sont_gardes() {
        remplirBase();
        int[] categories = {1, 2};
        int stockes = 0;
        int[] plus_recents = new int[2];
        for (int i = 0; i < 2; i++) {
            stockes += base.listArticleCategorie(categories[i]).size();
            plus_recents[i] = base.listArticleCategorie(categories[i]).get(0).getId();
        }
        // Expected to return the number of articles stored in these categories and to keep only
        // the first entry of each listArticleCategorie result, its newest article.
        assertEquals(stockes, base.selectionnerArticleASupprimer(1, categories));
        for (int i = 0; i < 2; i++) {
            assertEquals(1, base.listArticleCategorie(categories[i]).size());
            assertEquals(plus_recents[i], base.listArticleCategorie(categories[i]).get(0).getId());
        }
    }

    @Test
    public void la_comparaison_montre_sa_barre_de_progression() {
        // Creating handleUpdate on any activity must show its progress dialog at once.
        new handleUpdate(Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void les_requetes_de_la_base_rendent_null_pour_un_id_inconnu() {
        remplirBase();
        // Unknown ids give null from the single-item lookups and from listArticleCategorie, but an
        // empty list from listArticleCategorieAccueil.
        assertNull(base.getArticleWithId(-1));
        assertNull(base.recupererAuteur(-1));
        assertNull(base.listArticleCategorie(-1));
        assertEquals(0, base.listArticleCategorieAccueil(new int[]{-1}).size());
    }
}
