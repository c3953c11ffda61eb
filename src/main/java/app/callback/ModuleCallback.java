/*
 * Callback through which a module receives the application, the user's phone and the upload URL in
 * a single call.
 */
package app.callback;

import android.app.Application;

/**
 * A module started with the app (the crash reporter): gets the application, the user's phone and
 * its upload URL.
 */
public interface ModuleCallback {
    void deliver(Application application, String phone, String url);
}
