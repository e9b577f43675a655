/*
 * Shows a cancelable horizontal progress dialog with a maximum of 100, then starts a comparison
 * thread that is given this handler. Messages the handler receives update the dialog: codes 0 and
 * 1 advance it by one, and codes 2 and 3 close it.
 */
package renvevia.com.vision4;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

public class handleUpdate extends Handler implements DialogInterface.OnCancelListener {

    private Context context;
    private ProgressDialog dialog;
    private thread_comparateur_sqlite_mysql comparateur;
    private boolean cancel;

    public handleUpdate(Context context){
        this.context=context;
        // mise en Place de progress Dialog

        dialog= new ProgressDialog(this.context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setOnCancelListener(this);
        dialog.setCancelable(true);
        dialog.setMessage("Loading...");
        dialog.setMax(100);
        // The dialog is shown before the thread starts, so any message the thread posts finds a
        // dialog that already exists.
        dialog.show();

        comparateur= new thread_comparateur_sqlite_mysql(this.context,this);
        comparateur.start();

    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 0:
                dialog.incrementProgressBy(1);
                break;
            case 1:
                dialog.incrementProgressBy(1);
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Cancelling closes the dialog and only records this flag; nothing here passes the cancel
        // on to the thread.
        cancel = true;
    }
}
