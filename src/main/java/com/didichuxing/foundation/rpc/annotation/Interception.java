/*
 * Runtime annotation that lists, by class, the RpcInterceptor types a service call passes through;
 * it can be put on a whole interface or on a single method.
 */
package com.didichuxing.foundation.rpc.annotation;

import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Interceptors the request passes through, declared on the interface (all its calls) or on one method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Interception {
    // Interceptors are given as classes, not as instances.
    Class<? extends RpcInterceptor>[] value();
}
