/*
 * Opens the local database in its constructor. On run it only sends empty message 1 to the
 * handleUpdate handler and then closes the database again.
 */
package renvevia.com.vision4;

import android.content.Context;

public class thread_comparateur_sqlite_mysql extends Thread{


    //Context
    private Context context ;

    //mise à jour
    private mise_a_jour mise_a_j ;
    private handleUpdate handle ;

    public thread_comparateur_sqlite_mysql(Context context,handleUpdate handle){
        this.context = context ;
        //ouverture de la base de données
        mise_a_j = new mise_a_jour(this.context);
        mise_a_j.open();
        this.handle = handle ;
    }


    @Override
    public void run() {

        super.run();
        handle.sendEmptyMessage(1);
        mise_a_j.close();

    }




}
