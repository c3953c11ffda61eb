/*
 * Sets up and reads a configuration library reached through e.e.a.a.a. initApollo must run first:
 * it configures fields, callbacks, the service address and listeners, then calls d() and a().
 * After that, the getters read items by key, with fixed defaults.
 */
package app.driver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import e.e.a.a.k_2;
import e.e.a.a.l_2;
import e.e.a.a.n.d_2;
import e.e.a.a.p.e_2;
import e.e.a.a.p.f_2;
import e.e.a.a.p.g_2;

/**
 * 阿波罗配置的初始化与读取
 */
public class DriverConfig {

    public static DriverConfig instance;

    /**
     * Double-checked locking on the class creates the instance on the first call only.
     */
    public static DriverConfig getInstance() {
        if (instance == null) {
            synchronized (DriverConfig.class) {
                if (instance == null) {
                    instance = new DriverConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Every step runs inside one try block, so the first exception skips all the steps after it
     * and is only logged under the tag "ApplicationDelegate". The static setup with the context
     * must come first, because the later steps cast e.e.a.a.a.a to e.e.a.a.b and set members on
     * it.
     */
    public void initApollo(Context context) {
        try {
            e.e.a.a.a.a(context);
            ((e.e.a.a.b) e.e.a.a.a.a).i = "fleetdriver_user";
            ((e.e.a.a.b) e.e.a.a.a.a).j = false;

            ((e.e.a.a.b) e.e.a.a.a.a).k = 60 * 1000L;
            // Both callback methods have empty bodies, so logged events and results are dropped.
            e.e.a.a.p.c logCallback = new e.e.a.a.p.c() {
                @Override
                public void a(e.e.a.a.p.a logEvent) {}

                @Override
                public void a(e.e.a.a.p.b logResult) {}
            };
            // The value of key "apollo_cool_down_log" decides whether the callback is wrapped in
            // e_2 or f_2. The same callback is also stored in g_2.b.
            if (((e.e.a.a.b) e.e.a.a.a.a).a("apollo_cool_down_log")
                    .b()) {
                ((e.e.a.a.b) e.e.a.a.a.a).e_4 = new e_2(logCallback);
            } else {
                ((e.e.a.a.b) e.e.a.a.a.a).e_4 = new f_2(logCallback);
            }
            g_2.b = logCallback;

            l_2 apolloCallback = new l_2() {};
            ((e.e.a.a.b) e.e.a.a.a.a).f = apolloCallback;

            // Replaces any "http:" in the address with "https:".
            e.e.a.a.r.c.a =
                    !TextUtils.isEmpty("https://config.service.example/") ? "https://config.service.example/".replace("http:", "https:")
                            : "https://config.service.example/";
            e.e.a.a.r.e_2 reportListener = new e.e.a.a.r.e_2() {};
            ((e.e.a.a.b) e.e.a.a.a.a).h = reportListener;
            e.e.a.a.n.e_2 networkHandler = ((e.e.a.a.b) e.e.a.a.a.a)
                    .g;
            // The report listener is attached to g only when g is non-null.
            if (networkHandler != null) {
                ((d_2) networkHandler).d = reportListener;
            }

            e.e.a.a.s.b stateListener = new e.e.a.a.s.b() {

                @Override
                public void onStateChanged() {}
            };

            ((e.e.a.a.b) e.e.a.a.a.a).a(stateListener);

            ((e.e.a.a.b) e.e.a.a.a.a).d();
            ((e.e.a.a.b) e.e.a.a.a.a).a();
        } catch (Exception e) {
            Log.e("ApplicationDelegate", "init Apollo Exception : " + e);
        }
    }

    /**
     * Returns the "direct_sys_b100" value of item "min_version_support" only when the item's b()
     * is true and a() is non-null; otherwise it returns the same default, "20200416".
     */
    public String getSysB100Version() {
        k_2 item = e.e.a.a.a.a("min_version_support");

        if (item.b() && item.a() != null) {
            return item.a().a("direct_sys_b100", "20200416");
        } else {
            return "20200416";
        }
    }

    /**
     * Same rule as getSysB100Version, but for sub-key "direct_sys_b200" with default "20220416".
     */
    public String getSysB200Version() {
        k_2 item = e.e.a.a.a.a("min_version_support");

        if (item.b() && item.a() != null) {
            return item.a().a("direct_sys_b200", "20220416");
        } else {
            return "20220416";
        }
    }

    /**
     * Returns b() of the item for this key; the two getters below follow the same pattern with
     * their own keys.
     */
    public boolean isFcwFrontCarEnabled() {
        return e.e.a.a.a.a("fcw_front_car").b();
    }

    public boolean isFcwTooCloseEnabled() {
        return e.e.a.a.a.a("fcw_too_close").b();
    }

    public boolean isFcwHelpDriveEnabled() {
        return e.e.a.a.a.a("fcw_help_drive").b();
    }

    /**
     * Same rule as the system version getters, for sub-key "direct_dvr" with default "5.9.0".
     */
    public String getDvrVersion() {
        k_2 item = e.e.a.a.a.a("min_version_support");

        if (item.b() && item.a() != null) {
            return item.a().a("direct_dvr", "5.9.0");
        } else {
            return "5.9.0";
        }
    }

}
