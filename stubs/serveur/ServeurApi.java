// Stand-in API server: replaces, for tests and runs, the app's servers (mobile-api, media-host,
// data-host, vision-api, news-portal, news-api .example) that can't be had here. It answers from
// stubs/donnees.json, keeps what is POSTed for tests to read back, and draws a plain image for
// every image address. stubs/hosts points the host names at 127.0.0.1; it listens on port 80.
package serveur;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServeurApi {

    private static HttpServer serveur;
    private static JSONObject donnees;
    private static final Map<String, List<Map<String, byte[]>>> recus = new HashMap<>();

    public static synchronized void demarrer() throws IOException, JSONException {
        if (serveur != null) {
            return;
        }
        donnees = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/donnees.json")), StandardCharsets.UTF_8));
        serveur = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        serveur.createContext("/", ServeurApi::repondre);
        serveur.setExecutor(Executors.newCachedThreadPool());
        serveur.start();
    }

    public static synchronized void arreter() {
        if (serveur != null) {
            serveur.stop(0);
            serveur = null;
        }
    }

    /** The data file the answers come from. */
    public static JSONObject donnees() {
        return donnees;
    }

    /** What was POSTed to a path, one map of fields (name to raw bytes) a request. */
    public static synchronized List<Map<String, byte[]>> recus(String chemin) {
        return new ArrayList<>(recus.getOrDefault(chemin, new ArrayList<>()));
    }

    private static void repondre(HttpExchange echange) throws IOException {
        try {
            String hote = echange.getRequestHeaders().getFirst("Host").split(":")[0];
            String chemin = echange.getRequestURI().getPath();
            Map<String, String> params = decoderFormulaire(echange.getRequestURI().getRawQuery(), "UTF-8");
            if (hote.equals("media-host.example")) {
                envoyer(echange, 200, "image/png", image(chemin));
                return;
            }
            Object reponse = null;
            if (echange.getRequestMethod().equals("POST")) {
                reponse = recevoir(echange, chemin);
            } else if (chemin.equals("/api/programme_jour")) {
                reponse = programme(Integer.parseInt(params.get("idjour")));
            } else if (chemin.equals("/api/emissions")) {
                reponse = emissions();
            } else if (chemin.startsWith("/api/videos/")) {
                reponse = videos(Integer.parseInt(chemin.substring("/api/videos/".length())));
            } else if (chemin.equals("/vision4/api/redaction_vision4") || chemin.equals("/api/redaction2")) {
                reponse = auteurs();
            } else if (chemin.equals("/vision4/api/allArticleVersionvision")) {
                reponse = articles(1, true, Integer.parseInt(params.get("limit")));
            } else if (chemin.equals("/api/allArticleVersion2")) {
                reponse = articles(Integer.parseInt(params.get("version_article")), false, Integer.parseInt(params.get("limit")));
            } else if (chemin.equals("/api/version") || chemin.equals("/api/version/")) {
                reponse = new JSONObject().put("version_auteur", plusHauteVersion("auteurs")).put("version_article", plusHauteVersion("articles"));
            } else if (chemin.equals("/api/a_jour")) {
                reponse = idsPlusRecents(Integer.parseInt(params.get("a_jour")), Integer.parseInt(params.get("a_jour_nombre")));
            }
            if (reponse == null) {
                envoyer(echange, 404, "text/plain", "introuvable".getBytes(StandardCharsets.UTF_8));
            } else {
                String type = reponse instanceof String ? "text/plain" : "application/json";
                envoyer(echange, 200, type + "; charset=utf-8", reponse.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            envoyer(echange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void envoyer(HttpExchange echange, int code, String type, byte[] corps) throws IOException {
        echange.getResponseHeaders().set("Content-Type", type);
        echange.sendResponseHeaders(code, corps.length);
        OutputStream sortie = echange.getResponseBody();
        sortie.write(corps);
        sortie.close();
    }

    // ----- POST: stored, then answered

    private static Object recevoir(HttpExchange echange, String chemin) throws IOException, JSONException {
        byte[] corps = lire(echange.getRequestBody());
        String type = echange.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> champs = new LinkedHashMap<>();
        Map<String, String> fichiers = new LinkedHashMap<>();
        if (type != null && type.startsWith("multipart/form-data")) {
            decoderMultipart(corps, type.substring(type.indexOf("boundary=") + "boundary=".length()), champs, fichiers);
        } else {
            // with no charset given, the form is in HTTP's default, ISO-8859-1 (as the app's client sends it)
            String jeu = type != null && type.contains("charset=") ? type.substring(type.indexOf("charset=") + "charset=".length()) : "ISO-8859-1";
            for (Map.Entry<String, String> e : decoderFormulaire(new String(corps, StandardCharsets.UTF_8), jeu).entrySet()) {
                champs.put(e.getKey(), e.getValue().getBytes(StandardCharsets.UTF_8));
            }
        }
        int numero;
        synchronized (ServeurApi.class) {
            List<Map<String, byte[]>> liste = recus.computeIfAbsent(chemin, k -> new ArrayList<>());
            liste.add(champs);
            numero = liste.size();
        }
        if (chemin.equals("/api/a_jour_2")) {
            return articlesDemandes(new String(champs.get("les_articles"), StandardCharsets.UTF_8));
        }
        if (chemin.equals("/api/savephoto")) {
            JSONObject stocke = new JSONObject();
            for (Map.Entry<String, byte[]> e : champs.entrySet()) {
                stocke.put(e.getKey(), fichiers.containsKey(e.getKey())
                        ? fichiers.get(e.getKey()) + ", " + e.getValue().length + " octets"
                        : new String(e.getValue(), StandardCharsets.UTF_8));
            }
            return stocke;
        }
        return new JSONObject().put("id", numero);
    }

    private static void decoderMultipart(byte[] corps, String frontiere, Map<String, byte[]> champs, Map<String, String> fichiers) {
        byte[] separateur = ("--" + frontiere).getBytes(StandardCharsets.ISO_8859_1);
        int debut = chercher(corps, separateur, 0);
        while (debut >= 0) {
            int partie = debut + separateur.length;
            if (partie + 1 < corps.length && corps[partie] == '-' && corps[partie + 1] == '-') {
                break;
            }
            partie += 2; // CRLF after the boundary
            int finEntetes = chercher(corps, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partie);
            int suivant = chercher(corps, separateur, finEntetes);
            String entetes = new String(corps, partie, finEntetes - partie, StandardCharsets.UTF_8);
            String nom = attribut(entetes, "name");
            champs.put(nom, Arrays.copyOfRange(corps, finEntetes + 4, suivant - 2));
            String fichier = attribut(entetes, "filename");
            if (fichier != null) {
                fichiers.put(nom, fichier);
            }
            debut = suivant;
        }
    }

    private static String attribut(String entetes, String nom) {
        int i = entetes.indexOf(" " + nom + "=\"");
        if (i < 0) {
            return null;
        }
        i += nom.length() + 3;
        return entetes.substring(i, entetes.indexOf('"', i));
    }

    private static int chercher(byte[] dans, byte[] motif, int depuis) {
        for (int i = depuis; i <= dans.length - motif.length; i++) {
            int j = 0;
            while (j < motif.length && dans[i + j] == motif[j]) {
                j++;
            }
            if (j == motif.length) {
                return i;
            }
        }
        return -1;
    }

    // ----- answers computed from the data

    private static JSONArray programme(int jour) throws JSONException {
        JSONArray reponse = new JSONArray();
        JSONArray emissions = donnees.getJSONArray("emissions");
        for (int i = 0; i < emissions.length(); i++) {
            JSONObject e = emissions.getJSONObject(i);
            if (e.getInt("jour") != jour) {
                continue;
            }
            JSONObject emission = new JSONObject();
            for (String cle : new String[]{"id", "nom_emission", "images_emission", "descriptif_emission", "idprogramme", "heure_emission"}) {
                emission.put(cle, e.get(cle));
            }
            JSONArray presentateurs = new JSONArray();
            JSONArray ids = e.getJSONArray("presentateurs");
            for (int j = 0; j < ids.length(); j++) {
                presentateurs.put(chercherParId("presentateurs", ids.getInt(j)));
            }
            emission.put("presentateur", presentateurs);
            reponse.put(new JSONArray().put(emission));
        }
        return reponse;
    }

    private static JSONArray emissions() throws JSONException {
        JSONArray reponse = new JSONArray();
        JSONArray emissions = donnees.getJSONArray("emissions");
        for (int i = 0; i < emissions.length(); i++) {
            JSONObject e = emissions.getJSONObject(i);
            JSONObject p = chercherParId("presentateurs", e.getJSONArray("presentateurs").getInt(0));
            reponse.put(new JSONObject()
                    .put("id", e.getInt("id"))
                    .put("titre", e.getString("nom_emission"))
                    .put("photo", "http://media-host.example/vision4/emissions/" + e.getString("images_emission"))
                    .put("description", e.getString("descriptif_emission"))
                    .put("nom_auteur", p.getString("nom"))
                    .put("prenom_auteur", p.getString("prenom"))
                    .put("description_auteur", p.getString("descriptif"))
                    .put("photo_auteur", p.getString("photo")));
        }
        return reponse;
    }

    private static JSONArray videos(int emission) throws JSONException {
        JSONArray reponse = new JSONArray();
        JSONArray videos = donnees.getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            JSONObject v = videos.getJSONObject(i);
            if (v.getInt("emission") == emission) {
                reponse.put(sans(v, "emission"));
            }
        }
        return reponse;
    }

    private static JSONArray auteurs() throws JSONException {
        JSONArray reponse = new JSONArray();
        JSONArray auteurs = donnees.getJSONArray("auteurs");
        for (int i = 0; i < auteurs.length(); i++) {
            reponse.put(sans(auteurs.getJSONObject(i), "version"));
        }
        return reponse;
    }

    /** The newest articles (by date) of that version, or of that version and older. */
    private static JSONArray articles(int version, boolean exacte, int limite) throws JSONException {
        List<JSONObject> choisis = new ArrayList<>();
        JSONArray articles = donnees.getJSONArray("articles");
        for (int i = 0; i < articles.length(); i++) {
            JSONObject a = articles.getJSONObject(i);
            if (exacte ? a.getInt("version") == version : a.getInt("version") <= version) {
                choisis.add(a);
            }
        }
        choisis.sort((a, b) -> b.optString("datecreation").compareTo(a.optString("datecreation")));
        JSONArray reponse = new JSONArray();
        for (JSONObject a : choisis.subList(0, Math.min(limite, choisis.size()))) {
            reponse.put(sans(a, "version"));
        }
        return reponse;
    }

    private static String idsPlusRecents(int version, int nombre) throws JSONException {
        List<String> ids = new ArrayList<>();
        JSONArray articles = donnees.getJSONArray("articles");
        for (int i = 0; i < articles.length() && ids.size() < nombre; i++) {
            if (articles.getJSONObject(i).getInt("version") > version) {
                ids.add(String.valueOf(articles.getJSONObject(i).getInt("id")));
            }
        }
        return String.join(",", ids);
    }

    private static JSONArray articlesDemandes(String ids) throws JSONException {
        JSONArray reponse = new JSONArray();
        for (String id : ids.split(",")) {
            JSONObject a = chercherParId("articles", Integer.parseInt(id.trim()));
            reponse.put(new JSONObject()
                    .put("id", a.getInt("id"))
                    .put("titre", a.getString("titre"))
                    .put("intro", a.getString("intro"))
                    .put("contenu", a.getString("contenu"))
                    .put("datecreation", a.getString("datecreation"))
                    .put("photo_4", a.getString("image"))
                    .put("auteur_id", a.getInt("auteur_id"))
                    .put("url", a.getString("url"))
                    .put("idcategorie", a.getInt("cat")));
        }
        return reponse;
    }

    private static int plusHauteVersion(String table) throws JSONException {
        int max = 0;
        JSONArray lignes = donnees.getJSONArray(table);
        for (int i = 0; i < lignes.length(); i++) {
            max = Math.max(max, lignes.getJSONObject(i).getInt("version"));
        }
        return max;
    }

    private static JSONObject chercherParId(String table, int id) throws JSONException {
        JSONArray lignes = donnees.getJSONArray(table);
        for (int i = 0; i < lignes.length(); i++) {
            if (lignes.getJSONObject(i).getInt("id") == id) {
                return lignes.getJSONObject(i);
            }
        }
        throw new JSONException("pas de " + table + " " + id);
    }

    private static JSONObject sans(JSONObject ligne, String cle) throws JSONException {
        JSONObject copie = new JSONObject(ligne.toString());
        copie.remove(cle);
        return copie;
    }

    /** A small plain image, its colour taken from the path. */
    private static byte[] image(String chemin) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Color couleur = Color.getHSBColor((chemin.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, couleur.getRGB());
            }
        }
        ByteArrayOutputStream sortie = new ByteArrayOutputStream();
        ImageIO.write(image, "png", sortie);
        return sortie.toByteArray();
    }

    /** Form fields, decoded in the character set the sender gave. */
    private static Map<String, String> decoderFormulaire(String texte, String jeu) throws IOException {
        Map<String, String> champs = new LinkedHashMap<>();
        if (texte == null || texte.isEmpty()) {
            return champs;
        }
        for (String paire : texte.split("&")) {
            if (paire.isEmpty()) {
                continue;
            }
            int egal = paire.indexOf('=');
            String nom = egal < 0 ? paire : paire.substring(0, egal);
            String valeur = egal < 0 ? "" : paire.substring(egal + 1);
            champs.put(URLDecoder.decode(nom, jeu), URLDecoder.decode(valeur, jeu));
        }
        return champs;
    }

    private static byte[] lire(InputStream entree) throws IOException {
        ByteArrayOutputStream sortie = new ByteArrayOutputStream();
        byte[] tampon = new byte[8192];
        int lu;
        while ((lu = entree.read(tampon)) != -1) {
            sortie.write(tampon, 0, lu);
        }
        return sortie.toByteArray();
    }
}
