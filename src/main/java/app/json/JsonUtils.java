/*
 * Parses JSON text into an instance of a requested class through one shared Gson, returning null
 * instead of throwing when the text is malformed.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Primitives;

import java.lang.reflect.Type;

public class JsonUtils {
    public static final Gson gson = new Gson();

    public static <T> T fromJson(String jsonString, Class<T> clazz) {
        try {
            // Primitives.wrap turns a primitive class such as int.class into Integer, so the cast
            // works on the boxed value Gson returns.
            return Primitives.wrap(clazz).cast(gson.fromJson(jsonString, (Type) clazz));
        } catch (JsonSyntaxException ignored) {
            // 字符串不是合法的json格式, 返回null
            return null;
        }
    }
}
