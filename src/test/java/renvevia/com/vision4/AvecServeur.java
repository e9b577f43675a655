/*
 * Base class for the Robolectric tests that need the server: before each test it makes sure the
 * server is up, and its attendre helper lets work on background threads finish while the main
 * looper runs what they post.
 */
package renvevia.com.vision4;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

import serveur.ServeurApi;

/** Starts the stand-in server for each test; lets the main looper run until a condition holds. */
public abstract class AvecServeur {

    @Before
    public void demarrerServeur() throws Exception {
        ServeurApi.demarrer();
    }

    /**
     * Calls demarrer again, which returns at once if the server is still up, so a test that
     * stopped the server leaves it running for the next test.
     */
    @After
    public void laisserServeur() throws Exception {
        ServeurApi.demarrer();
    }

    /**
     * Makes up to 400 attempts, idling the main looper before each check so posted callbacks run
     * first, with a 25 ms sleep between them, about 10 s of sleeping in all; after that the final
     * assert fails with the timeout message unless the condition has just turned true.
     */
    static void attendre(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        assertTrue("délai dépassé", condition.getAsBoolean());
    }
}
