/*
 * Binds the private "login" preferences file to one lazily created instance built from the
 * application context. All reads and writes go through the inherited PrefsStore helpers.
 */
package app.prefs.store;

import android.content.Context;

import com.garmetro.fleetdriver.user.application.ApplicationDelegate;

public class LoginPrefs extends PrefsStore {

    public static LoginPrefs instance;

    public LoginPrefs(Context context) {
        super(context);
    }

    @Override
    public int getMode() {
        return Context.MODE_PRIVATE;
    }

    @Override
    public String getPrefName() {
        return "login";
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static LoginPrefs getInstance() {
        if (instance == null) {
            synchronized (LoginPrefs.class) {
                if (instance == null) {
                    instance = new LoginPrefs(ApplicationDelegate.getAppContext());
                }
            }
        }
        return instance;
    }
}
