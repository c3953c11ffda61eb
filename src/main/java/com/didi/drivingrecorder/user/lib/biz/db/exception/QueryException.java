/*
 * Checked exception whose constructor passes the given throwable straight through as its cause.
 */
package com.didi.drivingrecorder.user.lib.biz.db.exception;

public class QueryException extends Exception {
    public QueryException(Throwable throwable) {
        super(throwable);
    }
}
