/*
 * Abstract converter from Origin to Target that reports both types by asking TypeResolver for the
 * subclass's superclass type arguments at index 0 and 1.
 */
package com.didichuxing.foundation.util;

import java.lang.reflect.Type;

/**
 * Converter
 */
@Deprecated
public abstract class Converter<Origin, Target> {

    public abstract Target convert(Origin origin, Object... hints);

    public Type getOriginType() {
        return TypeResolver.getSuperclassTypeParameter(this, 0);
    }

    public Type getTargetType() {
        return TypeResolver.getSuperclassTypeParameter(this, 1);
    }
}
