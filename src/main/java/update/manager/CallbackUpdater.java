/*
 * Adds a public UpdateCallback slot to BaseUpdater for subclasses to report update results
 * through.
 */
package update.manager;

import android.content.Context;

public abstract class  CallbackUpdater extends BaseUpdater {


    public UpdateCallback updateCallback;


    public CallbackUpdater(Context context){

        super(context);
    }


}
