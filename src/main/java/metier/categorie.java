/*
 * AbstractPost subclass whose constructor passes only the Context on; the Handler is dropped.
 */
package metier;

import SysaRio.AbstractPost;

import android.content.Context;
import android.os.Handler;

public class categorie extends AbstractPost {

    public categorie(Context context, Handler monHandler) {
      super(context);
    }
}
