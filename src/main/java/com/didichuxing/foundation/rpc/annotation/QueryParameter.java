/*
 * Runtime parameter annotation that gives the query-string key for one service method argument;
 * the empty name changes how the argument is written.
 */
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Sends the argument in the query string: under its name, or, with the name "", each field or map entry of the object as its own parameter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface QueryParameter {
    String value();
}
