/*
 * Supplies the app state to the network kit. At construction it registers ForegroundCallbacks on
 * the Application, and those callbacks maintain activityCount and update the listener. getListener
 * lazily builds the AppState that the callbacks later switch between types 1 and 2.
 */
package net.milevio.report;

import android.app.Application;
import android.content.Context;

import app.context.AppStatus;

import netkit.Platform;

import java.util.concurrent.atomic.AtomicInteger;

public class ForegroundMonitor implements Platform.AppStateProvider {

    public Context context;
    public AtomicInteger activityCount = new AtomicInteger(0);
    public Platform.AppState listener;

    public ForegroundMonitor(Context context) {
        super();
        this.context = context.getApplicationContext();
        final Context appContext = this.context;
        // The application context is normally the Application itself. Otherwise the code asks for
        // the application context again and casts the result.
        final Application application = appContext instanceof Application ? (Application) appContext : (Application) appContext.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new ForegroundCallbacks(this));
    }


    public Platform.AppState getListener() {
        if (listener == null) {
            // Double-checked locking on this monitor ensures that only one AppState is created.
            synchronized (this) {
                if (listener == null) {
                    listener = new Platform.AppState();
                    // The type starts at 1 and is replaced by AppStatus's type when that type is
                    // nonzero. A zero keeps the 1.
                    listener.setType(1);
                    final int networkType = AppStatus.getInstance().getType();
                    if (networkType != 0) {
                        listener.type = networkType;
                    }
                }
            }
        }
        return listener;
    }

}
