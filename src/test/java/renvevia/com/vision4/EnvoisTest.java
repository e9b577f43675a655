/*
 * Checks that each way the app sends data reaches the server with its fields intact: the contact
 * screen, an account sent by ThreadSaveCompte1, photos sent as multipart by ThreadSavePhoto,
 * thread_post_image and HttpClientGilles, and form posts through Post, plus the password hash.
 * Each test runs the app's own sender, then reads back what ServeurApi stored for that path
 * through dernier and champ. Senders that run on their own thread are either joined or awaited,
 * the latter through the main-looper handler, whose message codes are collected in messages.
 */
package renvevia.com.vision4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import SysaRio.MesFonction;
import SysaRio.Post;
import compte.ManagerCompte;
import compte.ThreadSaveCompte1;
import compte.ThreadSavePhoto;
import compte.compte_2;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import serveur.ServeurApi;

@RunWith(RobolectricTestRunner.class)
public class EnvoisTest extends AvecServeur {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds the what code of every message delivered to handler, in arrival order; entries only
     * appear once the main looper is idled.
     */
    private final List<Integer> messages = new ArrayList<>();
    /**
     * Bound to the main looper, so the senders' messages are handled only when a test idles that
     * looper, through attendre or idle().
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            messages.add(msg.what);
        }
    };

    /**
     * Returns the fields of the most recent POST to that path; with no POST yet, get(-1) throws
     * IndexOutOfBoundsException.
     */
    private static Map<String, byte[]> dernier(String chemin) {
        List<Map<String, byte[]>> recus = ServeurApi.recus(chemin);
        return recus.get(recus.size() - 1);
    }

    /**
     * Field bytes are read as UTF-8; a field the request lacked gives a NullPointerException.
     */
    private static String champ(Map<String, byte[]> recu, String nom) {
        return new String(recu.get(nom), StandardCharsets.UTF_8);
    }

    /**
     * Fills the five inputs in the order name, first name, phone, email, message, which matches
     * the field names checked below, taps send and waits for the screen to close.
     */
    private void ecrire(String[] valeurs) throws Exception {
        write ecran = Robolectric.buildActivity(write.class).setup().get();
        int[] champs = {R.id.nom, R.id.prenom, R.id.tel, R.id.adresse_email, R.id.msg};
        for (int i = 0; i < champs.length; i++) {
            ((TextView) ecran.findViewById(champs[i])).setText(valeurs[i]);
        }
        // Counts earlier POSTs so the test can check that one tap sends exactly one request, even
        // when ecrire runs twice in a test.
        int avant = ServeurApi.recus("/vision4/api/write").size();
        ecran.findViewById(R.id.send).performClick();
        attendre(ecran::isFinishing);

        assertEquals(avant + 1, ServeurApi.recus("/vision4/api/write").size());
        Map<String, byte[]> recu = dernier("/vision4/api/write");
        String[] noms = {"nom", "prenom", "telephone", "email", "msg"};
        for (int i = 0; i < noms.length; i++) {
            assertEquals(valeurs[i], champ(recu, noms[i]));
        }
        assertEquals("Merci !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nous_ecrire_envoie_le_formulaire_remercie_et_ferme() throws Exception {
        // The message holds an apostrophe, an ampersand and an accented letter, which would break
        // a form body that was not percent-encoded.
        ecrire(new String[]{"Abena", "Paul", "699000000", "paul@exemple.cm", "Bravo pour l'émission & merci"});
        // All-empty inputs must still be sent as five empty fields rather than dropped.
        ecrire(new String[]{"", "", "", "", ""});

        // without the server, the form stays open to be sent again
        ServeurApi.arreter();
        write ecran = Robolectric.buildActivity(write.class).setup().get();
        ecran.findViewById(R.id.send).performClick();
        // Success is signalled by the screen closing, so on failure the test waits for the send
        // button to be visible again instead.
        attendre(() -> ecran.findViewById(R.id.send).getVisibility() == View.VISIBLE);
        assertFalse(ecran.isFinishing());
        assertEquals("Echec de l'envoi, réessayez", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void un_compte_est_envoye_avec_sa_date_de_naissance_puis_garde_localement() throws Exception {
        Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // The deprecated Date constructor counts years from 1900 and months from 0, so (90, 2, 5)
        // is 5 March 1990, which the app must send as "1990-3-5" with no zero padding.
        compte_2 compte = new compte_2(0, "Fouda", "Marie", MesFonction.encryptPassword("secret"),
                "677000000", "marie@exemple.cm", new Date(90, 2, 5), "F", photo);
        ManagerCompte manager = new ManagerCompte(context, handler);
        ThreadSaveCompte1 envoi = new ThreadSaveCompte1(context, handler, compte, manager);
        envoi.start();
        // join makes the POST and the reply handling finish before the test reads the results.
        envoi.join();

        Map<String, byte[]> recu = dernier("/api/savecompte");
        // The server keeps fields in arrival order, so this checks both the order and that only
        // these seven fields are sent, the photo not among them.
        assertEquals("[nom, prenom, pwd, telephone, email, date_naiss, sexe]", recu.keySet().toString());
        assertEquals("1990-3-5", champ(recu, "date_naiss"));
        // The password goes out as the stored hash from encryptPassword, not as the plain text.
        assertEquals(compte.getPwd(), champ(recu, "pwd"));
        // The server answers each POST with the number of POSTs so far on that path as id, so this
        // shows the manager kept the server's reply.
        assertEquals(ServeurApi.recus("/api/savecompte").size(), manager.getJsonObject().getInt("id"));

        mise_a_jour base = new mise_a_jour(context);
        base.open();
        // The same account is then saved in the local database, and insertcompte is expected to
        // return 1.
        assertEquals(1, base.insertcompte(compte));
    }

    @Test
    public void une_photo_est_envoyee_en_multipart_avec_ses_parametres() throws Exception {
        // Width and height differ (40 by 30) so the checks below would catch an image sent with
        // its sides swapped.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Not joined: the test instead waits on the handler for message code 20, which the thread
        // posts once it is done.
        new ThreadSavePhoto(new String[]{"7", "profil"}, photo, "savephoto", new ManagerCompte(context, handler), handler).start();
        attendre(() -> messages.contains(20));
        Map<String, byte[]> recu = dernier("/api/savephoto");
        // The string parameters are sent as param0, param1 and so on by their index in the array.
        assertEquals("7", champ(recu, "param0"));
        assertEquals("profil", champ(recu, "param1"));
        // ImageIO decoding the file part shows that its bytes reached the server unchanged enough
        // to be read as an image.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(recu.get("file")));
        assertEquals(40, image.getWidth());

        // Unlike ThreadSavePhoto, this thread takes the full address rather than the service name.
        thread_post_image envoi = new thread_post_image(new String[]{"8"}, photo, "http://mobile-api.example/api/savephoto");
        envoi.start();
        envoi.join();
        recu = dernier("/api/savephoto");
        assertEquals("8", champ(recu, "param0"));
        assertEquals(30, ImageIO.read(new ByteArrayInputStream(recu.get("file"))).getHeight());
    }

    @Test
    public void le_corps_multipart_garde_chaque_partie_intacte() throws Exception {
        // Builds a multipart request by hand in the required order: connect, form parts, file
        // part, finish, then read the response.
        HttpClientGilles client = new HttpClientGilles("http://mobile-api.example/api/savephoto");
        client.connectForMultipart();
        // A value containing CRLF and accented letters must come back byte for byte, not cut at
        // the line break.
        client.addFormPart("param0", "Émission\r\nspéciale");
        client.addFormPart("param1", "");
        // The file bytes hold "--", CRLF, a NUL and 0xff, the sequences most likely to confuse a
        // boundary or line parser.
        client.addFilePart("file", "a.jpeg", new byte[]{'-', '-', 13, 10, 0, (byte) 0xff});
        client.finishMultipart();
        JSONObject reponse = new JSONObject(client.getResponse());

        Map<String, byte[]> recu = dernier("/api/savephoto");
        assertEquals("Émission\r\nspéciale", champ(recu, "param0"));
        // The savephoto reply echoes each field, so an empty form part must come back as an empty
        // string.
        assertEquals("", reponse.getString("param1"));
        assertEquals(6, recu.get("file").length);
        // File parts are echoed as their file name and size, so this confirms the name and the
        // exact 6 bytes.
        assertEquals("a.jpeg, 6 octets", reponse.getString("file"));
    }

    @Test
    public void un_formulaire_poste_envoie_1_ou_0_sans_serveur() throws Exception {
        List<NameValuePair> formulaire = new ArrayList<>();
        formulaire.add(new BasicNameValuePair("numero", "699000000"));
        // doPost is checked right after it returns, so the request has already been sent by then.
        new Post(context, handler).doPost(formulaire, "sms");
        assertEquals("699000000", champ(dernier("/api/sms"), "numero"));

        ServeurApi.arreter();
        // With the server stopped, the same form fails; a success posts code 1 and a failure code
        // 0, and both arrive once the looper is idled.
        new Post(context, handler).doPost(formulaire, "sms");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 0), messages);
    }

    @Test
    public void le_mot_de_passe_est_haché_en_sha1_hexadecimal() {
        // SHA-1 of "abc" is the standard test vector, written as 40 lowercase hexadecimal digits.
        assertEquals("a9d6c8324dd7c13bf798e82164c14c0bfe27f39f", MesFonction.encryptPassword("abc"));
        // For the empty string only the form is checked: 40 lowercase hexadecimal digits, with no
        // leading zeros dropped.
        assertTrue(MesFonction.encryptPassword("").matches("[0-9a-f]{40}"));
    }
}
