package com.didichuxing.foundation.util;

import java.lang.reflect.Type;

/**
 * GenericType
 *
 * <p>类型记忆器</p>
 */
@Deprecated
public abstract class GenericType<T> {

    public final Type mType;

    /**
     * Intended for anonymous subclasses. For example, new GenericType<List<String>>(){} captures
     * List<String> from the declaration.
     */
    public GenericType() {
        mType = TypeResolver.getSuperclassTypeParameter(getClass());
    }

    public GenericType(Type type) {
        mType = type;
    }

    public Type getType() {
        return mType;
    }

}
