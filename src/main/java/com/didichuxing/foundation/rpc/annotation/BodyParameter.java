/*
 * Parameter annotation that marks an argument as the request body.
 */
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Sends the argument, written by the method's serializer, as the request body (the name "" means the whole object).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface BodyParameter {
    // HttpRpcClient serializes the whole argument whatever this value holds; a null argument sends
    // no body.
    String value();
}
