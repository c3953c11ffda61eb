/*
 * Builds and strips media URLs around a static base URL that setHost rewrites.
 */
package app.rpc;

import app.util.text.TextUtils2;

public class MediaUrls {

    public static String baseUrl = "http://192.168.43.1:8999/";

    public static String stripBaseUrl(String url) {
        if (url != null) {
            // Only the current base is stripped, so URLs built under an earlier host pass through
            // unchanged.
            url = url.replace(baseUrl + "file/media?path=", "");
        }
        return url;
    }

    public static String toMediaUrl(String path) {
        return baseUrl + "file/media?path=" + path;
    }

    public static void setHost(String address) {
        baseUrl = TextUtils2.concatThree("http://", address, ":8999/");
    }
}
