/*
 * Looks up an integer fragment type in two static tables, one of page URLs and one of title string
 * resource ids, and dispatches the right-hand text click by the same type. Only types 0 and 1 are
 * filled in.
 */
package app.config.url;

import android.util.ArrayMap;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.facebook.android.crypto.keychain.LoginPrompts;
import com.garmetro.fleetdriver.user.R;
import com.garmetro.fleetdriver.user.ui.activity.BaseActivity;

import java.util.Map;

/**
 * Fragment的url配置列表
 */
public class BaseFragmentModel {
    public static Map<Integer, String> urlMap = new ArrayMap<>();
    public static Map<Integer, Integer> titleMap = new ArrayMap<>();

    static {
        urlMap.put(0, "https://driver.example/fleet-h5-driver/");
        urlMap.put(1, "https://driver.example/fleet-h5-driver/#/learn");
    }

    static {
        titleMap.put(0, 0);
        titleMap.put(1, R.string.learned);
    }

    public static String getUrl(int type) {
        // Negative types are logged and give null; any type other than 0 or 1 also gives null,
        // since the map has no entry for it.
        if (type < 0) {
            Log.e("app_test", "BaseFragmentModel->getUrl failed for unknown type");
            return null;
        }
        return urlMap.get(type);
    }

    public static void handleRightTextClick(FragmentActivity activity, int type) {
        switch (type) {
            case 0:

                break;
            case 1:
                // Type 1 starts BaseActivity with the key "LERANED", the same text as
                // UrlConfig.LEARNED_KEY, but only for a logged-in user; otherwise the login prompt
                // is shown and nothing starts.
                if (!LoginPrompts.isLoggedIn()) {
                    //进行拦截,弹框
                    LoginPrompts.showLoginPrompt(activity);
                    Log.e("app_test", "PrivacyInterceptor->handler interception");
                    return;
                }
                BaseActivity.start(activity, "LERANED");
                break;
            default:
                Log.e("app_test", "BaseFragmentModel->RightTextClick unknown type : " + type);
                break;

        }
    }
}
