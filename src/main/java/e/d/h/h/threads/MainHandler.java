/*
 * Handler bound to the main Looper, so posted work runs on the main thread.
 */
package e.d.h.h.threads;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {
    public MainHandler() {
        super(Looper.getMainLooper());
    }
}
