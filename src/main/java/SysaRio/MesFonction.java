/*
 * Helpers shared by the request classes: turning a response stream into text, parsing JSON,
 * reading telephony identifiers, debug logging and hex-encoded SHA-1 hashing of passwords. The
 * Context given at construction is read by the telephony methods and returned by getContext. Each
 * method works on its own, except that getJson stores its result in a field.
 */
package SysaRio;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

import org.json.JSONException;
import org.json.JSONObject;

public class MesFonction {

    JSONObject jsonObject;
    private Context context;
    /**
     * monTest logs only while this is 1.
     */
    private int debug = 1;


    public MesFonction(Context context){
        this.context=context;

    }
    public Context getContext(){
        return   context;
    }

    // fichier nécessite s'être dans un thread
    public String convertStreamToString(InputStream is) {
        // Blocks until the stream ends. Every line gets a trailing "\n", a read error ends with
        // what was read so far, and the stream is closed either way.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException i) {

        } finally {
            try {
                is.close();
            } catch (IOException i) {

            }
        }
        return sb.toString();

    }

    /**
     * Invalid JSON returns null and also resets the stored jsonObject to null.
     */
    public JSONObject getJson(String resultat){

        try {
            jsonObject = new JSONObject(resultat);

        } catch (JSONException je) {
            je.printStackTrace();
            jsonObject = null;

        }
        return jsonObject;
    }

    public String getIMEI(){
        // getDeviceId needs the phone-state permission.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public String getPhoneNumber(){
        // Returns the SIM serial number from TelephonyManager.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimSerialNumber();
    }


    public void monTest(String tag, String text) {

        if (debug == 1) {

            Log.e(tag, text);
        }
    }


    /**
     * Hashes the UTF-8 bytes with SHA-1 into 40 lowercase hex characters. If SHA-1 or UTF-8 is
     * unavailable, it returns the empty string.
     */
    public static String encryptPassword(String pwd){
        String result="";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.reset();
            digest.update(pwd.getBytes("UTF-8"));
            result = byteToHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String byteToHex(final byte[] hash){
        Formatter formatter = new Formatter();
        for (byte b : hash) {
            // A negative byte is formatted as unsigned, so -1 gives "ff" and 10 gives "0a", always
            // two digits per byte.
            formatter.format("%02x", b);
        }
        String result = formatter.toString();
        formatter.close();
        return result;
    }


}
