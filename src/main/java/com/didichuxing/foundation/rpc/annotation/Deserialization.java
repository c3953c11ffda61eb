/*
 * Annotation naming which Deserializer class reads a reply into the callback's type.
 */
package com.didichuxing.foundation.rpc.annotation;

import com.didichuxing.foundation.io.Deserializer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The deserializer that reads the reply into the callback's type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Deserialization {
    // A method's annotation wins over the service's, and the class is made by newInstance on each
    // call, so it needs an accessible no-arg constructor.
    Class<? extends Deserializer> value();
}
