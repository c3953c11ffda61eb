/*
 * A two-valued choice that TargetThread reads to decide where callbacks are delivered.
 */
package com.didichuxing.foundation.rpc.annotation;

/**
 * Where a callback runs: MAIN is the Android main looper, WORKER the thread that made the call.
 */
public enum ThreadType {
    MAIN,
    WORKER
}
