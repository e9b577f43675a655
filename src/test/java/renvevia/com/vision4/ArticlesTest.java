package renvevia.com.vision4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import serveur.ServeurApi;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest extends AvecServeur {

    @Test
    public void la_synchronisation_remplit_la_base_puis_ouvre_l_accueil() throws Exception {
        update ecran = Robolectric.buildActivity(update.class).setup().get();
        attendre(() -> shadowOf(ecran).peekNextStartedActivity() != null);

        Intent suivant = shadowOf(ecran).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), suivant.getComponent().getClassName());
        assertTrue(ecran.isFinishing());

        mise_a_jour base = new mise_a_jour(RuntimeEnvironment.getApplication());
        base.open();
        assertEquals(ServeurApi.donnees().getJSONArray("auteurs").length(), base.recupererListAuteur().size());
        JSONArray articles = ServeurApi.donnees().getJSONArray("articles");
        for (int i = 0; i < articles.length(); i++) {
            JSONObject a = articles.getJSONObject(i);
            articleBDD stocke = base.getArticleWithId(a.getInt("id"));
            assertEquals(a.getInt("version") == 1, stocke != null);
            if (stocke != null) {
                assertEquals(a.getString("titre"), stocke.getTitre());
                assertEquals(a.getInt("auteur_id"), stocke.getAuteur().getId());
                assertNotNull(stocke.getImage());
            }
        }
        assertArrayEquals(new int[]{1, 1}, base.recupererversiondb());
    }
}
