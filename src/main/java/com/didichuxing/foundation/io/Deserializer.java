/*
 * Contract that turns a reply body into the callback's result type.
 */
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

/**
 * Reads a reply body into an object of the given type.
 */
public interface Deserializer<T> {

    /**
     * in holds the whole buffered body; type is the callback's T, or Object when it can't be
     * found.
     */
    T deserialize(InputStream in, Type type) throws IOException;
}
