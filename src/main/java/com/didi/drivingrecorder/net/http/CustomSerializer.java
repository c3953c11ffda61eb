/*
 * Request body serializer that turns any object into JSON with Gson and encodes it as UTF-8 bytes.
 */
package com.didi.drivingrecorder.net.http;

import com.didichuxing.foundation.io.Serializer;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * Writes a request object (or map) as the UTF-8 JSON body of a call.
 */
public class CustomSerializer implements Serializer<Object> {

    public final Gson gson = new Gson();

    @Override
    public byte[] serialize(Object object) {
        // A null object gives the four-letter text null rather than an empty body.
        return gson.toJson(object).getBytes(StandardCharsets.UTF_8);
    }
}
