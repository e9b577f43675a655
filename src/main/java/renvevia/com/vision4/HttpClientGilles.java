/*
 * Builds a multipart/form-data POST by hand over an HttpURLConnection and sends it. The calls must
 * come in a fixed order: connectForMultipart opens the connection and its output stream, then
 * addFormPart and addFilePart each append one part. After that, finishMultipart writes the closing
 * boundary and closes the stream, and getResponse reads the whole reply and disconnects. All text
 * is written as UTF-8.
 */
package renvevia.com.vision4;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Envoi multipart/form-data (champs et fichiers) par POST sur une HttpURLConnection.
 */
public class HttpClientGilles {
    private static final String FIN_LIGNE = "\r\n";

    private String url;
    /**
     * Made unique for each instance from its creation time in milliseconds. The same value is sent
     * in the Content-Type header and before every part, and it must not appear inside any part's
     * data.
     */
    private String frontiere = "----vision4" + System.currentTimeMillis();
    private HttpURLConnection connexion;
    private OutputStream sortie;

    public HttpClientGilles(String url) {
        this.url = url;
    }

    public void connectForMultipart() {
        try {
            connexion = (HttpURLConnection) new URL(url).openConnection();
            connexion.setRequestMethod("POST");
            connexion.setDoInput(true);
            connexion.setDoOutput(true);
            connexion.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + frontiere);
            sortie = connexion.getOutputStream();
        } catch (IOException e) {
            Log.e("Vision 4", "Echec connexion " + url);
        }
    }

    public void addFormPart(String nom, String valeur) throws IOException {
        ecrire("--" + frontiere + FIN_LIGNE
                + "Content-Disposition: form-data; name=\"" + nom + "\"" + FIN_LIGNE + FIN_LIGNE
                + valeur + FIN_LIGNE);
    }

    public void addFilePart(String nom, String nomFichier, byte[] donnees) throws IOException {
        ecrire("--" + frontiere + FIN_LIGNE
                + "Content-Disposition: form-data; name=\"" + nom + "\"; filename=\"" + nomFichier + "\"" + FIN_LIGNE
                + "Content-Type: " + URLConnection.guessContentTypeFromName(nomFichier) + FIN_LIGNE + FIN_LIGNE);
        // The raw file bytes go between the part header and its trailing line break, with no
        // encoding.
        sortie.write(donnees);
        ecrire(FIN_LIGNE);
    }

    public void finishMultipart() throws IOException {
        // The closing boundary ends with two extra dashes, which tells the server that no part
        // follows.
        ecrire("--" + frontiere + "--" + FIN_LIGNE);
        sortie.close();
    }

    public String getResponse() throws IOException {
        InputStream is = connexion.getInputStream();
        ByteArrayOutputStream reponse = new ByteArrayOutputStream();
        byte[] tampon = new byte[4096];
        int lu;
        while ((lu = is.read(tampon)) != -1) {
            reponse.write(tampon, 0, lu);
        }
        is.close();
        connexion.disconnect();
        // The reply is collected in full before decoding, so a multi-byte UTF-8 character split
        // across two 4096-byte reads is still decoded correctly.
        return reponse.toString("UTF-8");
    }

    private void ecrire(String texte) throws IOException {
        sortie.write(texte.getBytes("UTF-8"));
    }
}
