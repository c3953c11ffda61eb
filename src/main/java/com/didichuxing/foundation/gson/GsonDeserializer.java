/*
 * Default Deserializer of the RPC layer; HttpRpcClient uses it when neither the method nor the
 * service names another.
 */
package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.io.Deserializer;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Reads a JSON reply with Gson, by field name (or @SerializedName).
 */
public class GsonDeserializer<T> implements Deserializer<T> {

    /**
     * One Gson per deserializer; HttpRpcClient makes a new deserializer for each call.
     */
    public final Gson gson = new Gson();

    @Override
    public T deserialize(InputStream in, Type type) throws IOException {
        try {
            // Always decodes the bytes as UTF-8, whatever charset the reply declares.
            return gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
        } catch (JsonParseException e) {
            // Parse errors become IOException, so the caller's onFailure receives them like
            // transport errors.
            throw new IOException("bad reply for " + type, e);
        }
    }
}
