/*
 * Method annotation whose presence makes HttpRpcClient send POST instead of GET.
 */
package com.didichuxing.foundation.net.rpc.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The call is an HTTP POST; contentType is the body's type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Post {
    // Counts only when there is a body; left empty, "application/json;charset=UTF-8" is sent.
    String contentType() default "";
}
