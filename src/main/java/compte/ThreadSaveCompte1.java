/*
 * Worker thread that sends one account to the server. run turns the compte_2 into name-value pairs
 * through ManagerCompte and passes them to doPost with the string savecompte. An encoding failure
 * is only printed, and nothing is reported through the handler.
 */
package compte;

import android.content.Context;
import android.os.Handler;

import java.io.UnsupportedEncodingException;

public class ThreadSaveCompte1 extends Thread {
    compte_2 moncompte;
    private ManagerCompte managerCompte;
    private Context context;
    private Handler handler;

    public ThreadSaveCompte1(Context context, Handler handler, compte_2 compte, ManagerCompte managerCompte1) {
        this.context=context;
        this.handler=handler;
        this.moncompte=compte;
        this.managerCompte=managerCompte1;
    }

    @Override
    public void run() {
        super.run();
        try {
            managerCompte.doPost(managerCompte.ConvertObjectToNameValuePair(moncompte),"savecompte");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
