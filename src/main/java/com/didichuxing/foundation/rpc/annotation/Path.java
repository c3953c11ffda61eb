/*
 * Runtime method annotation holding one string, kept at runtime so it can be read reflectively
 * from the method when the call is made.
 */
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The call's path, joined to the service's base URL.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Path {
    String value();
}
