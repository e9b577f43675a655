/*
 * Checks the programme, shows and video screens, and the parsers behind them, against ServeurApi's
 * data file. Each expected value is recomputed from the same tables with lignes and presentateur
 * instead of being written into the test, so the tests still hold when the data changes. Screens
 * load on their own threads, so a list is read only once listeChargee sees its adapter, and error
 * views are awaited with attendre. Several tests stop the server first to reach the no-connection
 * view, then restart it and press the retry button to check that the screen reloads.
 */
package renvevia.com.vision4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import metier.Videos;
import metier.emission;
import metier.makeEmission;
import metier.serveur;
import metier.serveur_videos;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import serveur.ServeurApi;

@RunWith(RobolectricTestRunner.class)
public class ProgrammesTest extends AvecServeur {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Filters a table of the data file: with cle null every row is kept and valeur is ignored;
     * otherwise rows whose integer cle equals valeur are kept, in file order, and a row missing
     * cle makes getInt throw.
     */
    private static List<JSONObject> lignes(String table, String cle, int valeur) throws Exception {
        List<JSONObject> choisies = new ArrayList<>();
        JSONArray toutes = ServeurApi.donnees().getJSONArray(table);
        for (int i = 0; i < toutes.length(); i++) {
            if (cle == null || toutes.getJSONObject(i).getInt(cle) == valeur) {
                choisies.add(toutes.getJSONObject(i));
            }
        }
        return choisies;
    }

    /**
     * Returns the first presenter with that id; an unknown id gives IndexOutOfBoundsException.
     */
    private static JSONObject presentateur(int id) throws Exception {
        return lignes("presentateurs", "id", id).get(0);
    }

    private static String texte(View ligne, int id) {
        return ((TextView) ligne.findViewById(id)).getText().toString();
    }

    /**
     * The adapter is only set once loading has finished, so a non-null adapter means the rows are
     * ready to read.
     */
    private static ListView listeChargee(Activity ecran, int id) throws Exception {
        ListView liste = (ListView) ecran.findViewById(id);
        attendre(() -> liste.getAdapter() != null);
        return liste;
    }

    @Test
    public void chaque_jour_de_la_semaine_ouvre_son_programme() {
        programme ecran = Robolectric.buildActivity(programme.class).setup().get();
        // Buttons are listed Monday to Sunday, so index i must give day number i + 1, from 1 to 7.
        int[] boutons = {R.id.lundi, R.id.mardi, R.id.mercredi, R.id.jeudi, R.id.vendredi, R.id.samedi, R.id.dimanche};
        for (int i = 0; i < boutons.length; i++) {
            Button bouton = (Button) ecran.findViewById(boutons[i]);
            bouton.performClick();
            // getNextStartedActivity removes each Intent it returns, so the next click is read on
            // its own.
            Intent jour = shadowOf(ecran).getNextStartedActivity();
            assertEquals(liste_emission.class.getName(), jour.getComponent().getClassName());
            assertEquals(i + 1, jour.getIntExtra("jour", 0));
            // The day's label passed on is the button's own text.
            assertEquals(bouton.getText().toString(), jour.getStringExtra("jour_l"));
        }
        // The up button in the action bar must close the screen.
        shadowOf(ecran).clickMenuItem(android.R.id.home);
        assertTrue(ecran.isFinishing());
    }

    @Test
    public void le_programme_d_un_jour_liste_ses_emissions() throws Exception {
        liste_emission ecran = Robolectric.buildActivity(liste_emission.class, new Intent(context, liste_emission.class)
                .putExtra("jour", 1).putExtra("jour_l", "Lundi")).setup().get();
        ListView liste = listeChargee(ecran, R.id.liste_emission_listview);

        // Day 1 of the screen must show exactly the shows whose jour is 1, the same filter the
        // server applies for idjour.
        List<JSONObject> attendues = lignes("emissions", "jour", 1);
        assertEquals(attendues.size(), liste.getAdapter().getCount());
        JSONObject e = attendues.get(0);
        View ligne = liste.getAdapter().getView(0, null, liste);
        assertEquals(e.getString("nom_emission"), texte(ligne, R.id.nom_emission));
        assertEquals(e.getString("heure_emission"), texte(ligne, R.id.heure_emission));
        JSONObject p = presentateur(e.getJSONArray("presentateurs").getInt(0));
        // The presenters field lists several names separated by ", ", so only the first, written
        // as first name then last name, is compared.
        assertEquals(p.getString("prenom") + " " + p.getString("nom"), texte(ligne, R.id.presentateur_emission).split(", ")[0]);
        // Show images come from the media host, which answers every path with a generated image,
        // so a null drawable means the image was never loaded.
        assertNotNull(((ImageView) ligne.findViewById(R.id.image_emission)).getDrawable());
        // After a successful load the no-connection view must stay INVISIBLE.
        assertEquals(View.INVISIBLE, ecran.findViewById(R.id.pas_de_connxion).getVisibility());
    }

    @Test
    public void sans_serveur_le_programme_montre_pas_de_connexion() throws Exception {
        // The server is stopped before the screen is built so its first load fails; the @After in
        // AvecServeur starts the server again.
        ServeurApi.arreter();
        liste_emission ecran = Robolectric.buildActivity(liste_emission.class, new Intent(context, liste_emission.class)
                .putExtra("jour", 3).putExtra("jour_l", "Mercredi")).setup().get();
        View erreur = ecran.findViewById(R.id.pas_de_connxion);
        attendre(() -> erreur.getVisibility() == View.VISIBLE);
    }

    @Test
    public void les_emissions_s_affichent_et_ouvrent_leurs_videos_et_ressayez_recharge() throws Exception {
        // Starts offline to reach the error view, then restarts the server and taps retry to check
        // that the screen loads on the second attempt.
        ServeurApi.arreter();
        rubrique ecran = Robolectric.buildActivity(rubrique.class).setup().get();
        View erreur = ecran.findViewById(R.id.to_hide);
        attendre(() -> erreur.getVisibility() == View.VISIBLE);

        ServeurApi.demarrer();
        ecran.findViewById(R.id.retry_bt).performClick();
        ListView liste = listeChargee(ecran, R.id.liste_emission_listview_revoir_ok);
        // With cle null, lignes returns every show, matching the server's emissions answer, which
        // lists all shows.
        List<JSONObject> attendues = lignes("emissions", null, 0);
        assertEquals(attendues.size(), liste.getAdapter().getCount());
        // Row 1 rather than row 0 is used so that an adapter showing the first item on every row
        // would fail.
        JSONObject e = attendues.get(1);
        View ligne = liste.getAdapter().getView(1, null, liste);
        assertEquals(e.getString("nom_emission"), texte(ligne, R.id.nom_emission_revoir));
        assertEquals(e.getString("descriptif_emission"), texte(ligne, R.id.description_emission_revoir));
        JSONObject p = presentateur(e.getJSONArray("presentateurs").getInt(0));
        // The server builds each show's author from its first presenter only, so this line shows a
        // single name.
        assertEquals(p.getString("prenom") + " " + p.getString("nom"), texte(ligne, R.id.presentateur_emission_revoir));

        // Tapping row 1 must open lesVideos with that show's id and name as extras.
        shadowOf(liste).performItemClick(1);
        Intent videos = shadowOf(ecran).getNextStartedActivity();
        assertEquals(lesVideos.class.getName(), videos.getComponent().getClassName());
        assertEquals(e.getInt("id"), videos.getIntExtra("id", 0));
        assertEquals(e.getString("nom_emission"), videos.getStringExtra("titre"));
    }

    @Test
    public void les_videos_d_une_emission_s_affichent_et_ouvrent_le_lecteur() throws Exception {
        // Read before stopping the server, although arreter does not clear the loaded data, so
        // donnees would still answer afterwards.
        JSONObject e = lignes("emissions", null, 0).get(0);
        ServeurApi.arreter();
        lesVideos ecran = Robolectric.buildActivity(lesVideos.class, new Intent(context, lesVideos.class)
                .putExtra("id", e.getInt("id")).putExtra("titre", e.getString("nom_emission"))).setup().get();
        View erreur = ecran.findViewById(R.id.to_hide);
        attendre(() -> erreur.getVisibility() == View.VISIBLE);

        ServeurApi.demarrer();
        ecran.findViewById(R.id.error_video_bt).performClick();
        ListView liste = listeChargee(ecran, R.id.liste_video_emission);
        // The screen must list only the videos whose emission field matches the show id, the same
        // filter the server uses on the id in the path.
        List<JSONObject> attendues = lignes("videos", "emission", e.getInt("id"));
        assertEquals(attendues.size(), liste.getAdapter().getCount());
        JSONObject v = attendues.get(1);
        View ligne = liste.getAdapter().getView(1, null, liste);
        assertEquals(v.getString("titre"), texte(ligne, R.id.titre_video));
        assertEquals(v.getString("date"), texte(ligne, R.id.date_video));
        assertEquals(v.getString("description"), texte(ligne, R.id.description_video));

        shadowOf(liste).performItemClick(1);
        Intent lecteur = shadowOf(ecran).getNextStartedActivity();
        assertEquals(lookVideos.class.getName(), lecteur.getComponent().getClassName());
        // The player receives the video's lien field as its url extra.
        assertEquals(v.getString("lien"), lecteur.getStringExtra("url"));
    }

    @Test
    public void le_lecteur_charge_la_video_youtube_en_paysage() {
        ActivityController<lookVideos> controleur = Robolectric.buildActivity(lookVideos.class,
                new Intent(context, lookVideos.class).putExtra("url", "Jr4aXb1Kp0c")).setup();
        lookVideos ecran = controleur.get();
        // The player turns the id into an embed address by prefixing it, and loads that page in
        // the WebView.
        assertEquals("https://www.youtube.com/embed/Jr4aXb1Kp0c",
                shadowOf((WebView) ecran.findViewById(R.id.videov)).getLastLoadedUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ecran.getRequestedOrientation());

        // leaving the player pauses the WebView, coming back resumes it
        controleur.pause().stop().restart().start().resume();
        assertTrue(shadowOf((WebView) ecran.findViewById(R.id.videov)).wasOnPauseCalled());
        assertTrue(shadowOf((WebView) ecran.findViewById(R.id.videov)).wasOnResumeCalled());
    }

    @Test
    public void les_reponses_du_serveur_sont_lues_et_un_element_mal_forme_est_saute() throws Exception {
        // A row holding only an id, which lacks every field the parsers read; it is added to each
        // reply to check that one bad row is skipped rather than ending the parse.
        JSONArray mal_forme = new JSONArray().put(new JSONObject().put("id", 99));

        serveur programme = new serveur(context);
        List<NameValuePair> jour = new ArrayList<>();
        jour.add(new BasicNameValuePair("idjour", "1"));
        // doGet is synchronous here: the parsed reply is in jsonArray when it returns.
        programme.doGet(jour, "programme_jour");
        // The programme reply wraps each show in its own one-element array, so the bad row is
        // wrapped the same way.
        programme.jsonArray.put(new JSONArray().put(mal_forme.get(0)));
        ArrayList<emission> du_jour = new makeEmission().getEmission(programme.getJsonArray());
        // The count must equal the day's shows only, so the bad row added above was skipped.
        assertEquals(lignes("emissions", "jour", 1).size(), du_jour.size());
        assertEquals(lignes("emissions", "jour", 1).get(1).getJSONArray("presentateurs").length(),
                du_jour.get(1).getPresentateurs().size());

        serveur emissions = new serveur(context);
        // This reply is a flat array of objects, so the bad row is added as is.
        emissions.doGetSymfony("emissions");
        emissions.jsonArray.put(mal_forme.get(0));
        assertEquals(lignes("emissions", null, 0).size(), emissions.getEmissionsSymfony().size());

        JSONObject e = lignes("emissions", null, 0).get(0);
        serveur_videos videos = new serveur_videos(context);
        List<NameValuePair> id = new ArrayList<>();
        id.add(new BasicNameValuePair("idemission", e.getString("id")));
        // The show id is sent as a path segment, since Symfony-style addresses keep only the
        // parameter values.
        videos.doGetSymfony(id, "videos");
        videos.jsonArray.put(mal_forme.get(0));
        ArrayList<Videos> lues = videos.getVideos();
        assertEquals(lignes("videos", "emission", e.getInt("id")).size(), lues.size());
        // The parser maps the reply's lien field to getLienYoutube.
        assertEquals(lignes("videos", "emission", e.getInt("id")).get(0).getString("lien"), lues.get(0).getLienYoutube());
    }

    @Test
    public void les_adresses_sont_construites_sur_la_base_de_l_api() {
        serveur api = new serveur(context);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("idjour", "3"));
        params.add(new BasicNameValuePair("page", "2"));
        // doUrl appends "?" and then "name=value&" for each parameter, keeping the final "&"; the
        // Symfony form drops the names and puts each value in order as a path segment, so idjour 3
        // and page 2 give /videos/3/2.
        assertEquals("http://mobile-api.example/api/programme_jour?idjour=3&page=2&", api.doUrl(params, "programme_jour"));
        assertEquals("http://mobile-api.example/api/videos/3/2", api.doUrlSymfonyParamsList(params, "videos"));

        // A value with "&", "=", spaces and an accent would break both addresses unless the
        // builders percent-encode it; Uri decoding it back unchanged shows that they do.
        params.add(new BasicNameValuePair("titre", "Sport & culture = été"));
        Uri adresse = Uri.parse(api.doUrl(params, "programme_jour"));
        assertEquals("Sport & culture = été", adresse.getQueryParameter("titre"));
        assertEquals("2", adresse.getQueryParameter("page"));
        assertEquals("Sport & culture = été", Uri.parse(api.doUrlSymfonyParamsList(params, "videos")).getLastPathSegment());
    }
}
