/*
 * Lazily creates a shared Gson on first use, checking again under the class lock so that
 * concurrent first calls build it once, and serializes objects with it.
 */
package app.json2;

import com.google.gson.Gson;

public class GsonProvider {
    public static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonProvider.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }

    public static String toJson(Object object) {
        return getGson().toJson(object);
    }
}
