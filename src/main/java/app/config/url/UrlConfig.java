/*
 * Holds the H5 page URL and title string resource for each entry key, with the same three keys in
 * both maps, and resolves a key to its URL.
 */
package app.config.url;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.garmetro.fleetdriver.user.R;

import java.util.Map;

/**
 * 点击进一步的url控制类
 */
public class UrlConfig {
    public static String LEARNED_KEY = "LERANED";
    public static String drivingKey = "DRIVING";
    public static String riskKey = "RISK";
    //本地存放的url数组对象，map的key代表入口，value为加载的url
    public static Map<String, String> urlMap = new ArrayMap<>();
    //本地存放的标题数组对象，map的key代表入口，value为显示的标题
    public static Map<String, Integer> titleMap = new ArrayMap<>();

    static {
        urlMap.put(LEARNED_KEY, "https://driver.example/fleet-h5-driver/#/learned");
        urlMap.put(drivingKey, "https://driver.example/fleet-h5-driver/#/driving");
        urlMap.put(riskKey, "https://driver.example/fleet-h5-driver/#/Risk");
    }

    static {
        titleMap.put(LEARNED_KEY, R.string.learned);
        titleMap.put(drivingKey, R.string.driving);
        titleMap.put(riskKey, R.string.risk);
    }

    public static String getUrl(String type) {
        // Null or empty keys are logged and give null; a key not among the three also gives null
        // from the map lookup.
        if (TextUtils.isEmpty(type)) {
            Log.e("app_test", "BaseActivityModel->getUrl failed for unknown type");
            return null;
        }
        return urlMap.get(type);
    }
}
