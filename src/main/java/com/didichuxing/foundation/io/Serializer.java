/*
 * Contract that writes a request body argument to bytes.
 */
package com.didichuxing.foundation.io;

import java.io.IOException;

/**
 * Writes an object into the bytes of a request body.
 */
public interface Serializer<T> {

    byte[] serialize(T object) throws IOException;
}
