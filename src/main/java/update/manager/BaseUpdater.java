/*
 * Holds the application context and an UpdateManager reference for updater subclasses.
 */
package update.manager;

import android.content.Context;

public abstract class BaseUpdater {


    public UpdateManager manager ;

    public  Context appContext;

    public BaseUpdater(Context context){

        appContext =context.getApplicationContext();

    }
}
