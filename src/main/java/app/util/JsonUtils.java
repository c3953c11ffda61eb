/*
 * Wraps one shared Gson and turns malformed JSON into a null result instead of an exception.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Primitives;

import java.lang.reflect.Type;

public class JsonUtils {
    public final static Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            Object object = gson.fromJson(json, (Type) classOfT);
            // Primitives.wrap lets a primitive class such as int.class cast the boxed Integer that
            // Gson returns.
            return Primitives.wrap(classOfT).cast(object);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /** As above, for a generic type (new TypeToken<List<X>>() {}.getType()). */
    public static <T> T fromJson(String json, Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

}
