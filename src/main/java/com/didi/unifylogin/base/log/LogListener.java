/*
 * Callback interface through which the login module hands out its log lines.
 */
package com.didi.unifylogin.base.log;

/**
 * Receives the login module's log lines.
 */
public interface LogListener {
    void addLogWithTab(String log);
}
