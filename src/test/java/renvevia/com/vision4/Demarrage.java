/*
 * Follows the app's start-up the way a launcher would: it looks up the launcher activity in the
 * manifest and runs it until it starts another activity, then builds that activity by hand, reads
 * each row of its article list and draws its window into a bitmap. The two activities are handled
 * in that order because Robolectric only records a started Intent and does not create the activity
 * for it.
 */
package renvevia.com.vision4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test run): the manifest's launcher activity under
 * Robolectric against the stand-in server, followed until the home screen shows; prints its list
 * and saves target/accueil.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Demarrage extends AvecServeur {

    @Test
    public void demarrer() throws Exception {
        // Builds the same MAIN/LAUNCHER intent a home screen sends, limited to this app's package
        // so the resolver can only return this app's entry activity.
        Intent lancement = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity gives null if the manifest declares no launcher activity, and reading
        // activityInfo would then throw, so the test fails at once.
        String lanceur = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(lancement, 0).activityInfo.name;
        // setup() takes the activity through create, start, post-create, resume and visible, as on
        // a device.
        Activity premier = Robolectric.buildActivity(Class.forName(lanceur).asSubclass(Activity.class), lancement).setup().get();
        // The first activity starts the next one asynchronously (for example after its own
        // loading), so the test polls until an Intent has been recorded.
        attendre(() -> shadowOf(premier).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the Intent it returns, unlike the peek used in the wait
        // above.
        Intent suivant = shadowOf(premier).getNextStartedActivity();
        // The class name comes from the recorded Intent, and that Intent is passed on so the new
        // activity sees the same extras.
        Activity accueil = Robolectric.buildActivity(Class.forName(suivant.getComponent().getClassName())
                .asSubclass(Activity.class), suivant).setup().get();
        // The condition is true on the first check, so this only idles the main looper once to run
        // callbacks queued by the new activity's setup.
        attendre(() -> true);

        System.out.println("Ecran : " + accueil.getClass().getSimpleName());
        ListView liste = (ListView) accueil.findViewById(R.id.liste_article_accueil);
        // getView with a null convertView inflates a fresh row for each position, so each row
        // printed reflects its own data.
        for (int i = 0; i < liste.getAdapter().getCount(); i++) {
            View ligne = liste.getAdapter().getView(i, null, liste);
            System.out.println("- " + texte(ligne, R.id.titre_categorie_adapter_offline) + " | "
                    + texte(ligne, R.id.date_categorie_adapter_offline) + " | "
                    + texte(ligne, R.id.redacteur_categorie_adapter_offline));
        }
        // The decor view covers the whole window, so the capture includes the action bar and not
        // only the content layout.
        View ecran = accueil.getWindow().getDecorView();
        // In NATIVE graphics mode the views are really drawn, so the bitmap gets actual pixels; it
        // is sized to the decor view as laid out by setup().
        Bitmap image = Bitmap.createBitmap(ecran.getWidth(), ecran.getHeight(), Bitmap.Config.ARGB_8888);
        ecran.draw(new Canvas(image));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream sortie = new FileOutputStream("target/accueil.png")) {
            image.compress(Bitmap.CompressFormat.PNG, 100, sortie);
        }
        System.out.println("Capture : target/accueil.png");
    }

    /**
     * Casts the child with that id to TextView, so an id missing from the row gives a
     * NullPointerException.
     */
    private static String texte(View ligne, int id) {
        return ((TextView) ligne.findViewById(id)).getText().toString();
    }
}
