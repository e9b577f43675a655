/*
 * AbstractPost that can be instantiated and adds no behaviour of its own, so requests run through
 * the inherited methods.
 */
package SysaRio;

import android.content.Context;
import android.os.Handler;

public class concretPost extends AbstractPost {

    private Context context;
    Handler handler;
    public concretPost(Context context, Handler handler){

        super(context);

    }


}
