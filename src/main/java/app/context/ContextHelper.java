/*
 * Exposes one shared instance through a nested holder class, created when the holder is first
 * initialized.
 */
package app.context;

import android.content.Context;

public class ContextHelper {

    public void bindContext(Context context) {
        Context appContext = context.getApplicationContext();
    }

    public static class SingletonHolder {
        public static final ContextHelper INSTANCE = new ContextHelper();
    }

}
