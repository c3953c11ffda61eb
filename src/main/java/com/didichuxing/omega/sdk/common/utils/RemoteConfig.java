/*
 * Lazily reads a JSON config bundled as a classpath resource into a static map and answers key
 * lookups from it.
 */
package com.didichuxing.omega.sdk.common.utils;

import com.didichuxing.omega.sdk.analysis.Tracker;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class RemoteConfig {
    public static boolean isLoad = false;
    public static Map<String, Object> remoteConfigMap;

    public static Object get(String key){
        load();
        if(remoteConfigMap != null){
            return remoteConfigMap.get(key);
        }
        return null;
    }
    public static void load() {
        if(remoteConfigMap != null){
            return;
        }
        try{
            // The relative resource name resolves inside this class's package directory.
            InputStream is = RemoteConfig.class.getResourceAsStream("omega_remote_conf.json");
            if(is != null){
                byte[] data = CommonUtil.stream2ByteArray(is);
                String json = new String(data, "UTF-8");
                remoteConfigMap = JsonUtil.json2Map(json);
            }
        }catch (Throwable e){
            Tracker.trackGood("load remoteConfig fail", e);
        }
        // A missing resource or a parse failure leaves an empty map, so every later lookup returns
        // null and the early return above skips any retry.
        if(remoteConfigMap == null){
            remoteConfigMap = new HashMap<>();
            OLog.d("RemoteConfig load empty json.");
        }
    }
}
