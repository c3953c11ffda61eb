/*
 * Log sink for the login SDK that discards every message; the constructor ignores its argument.
 */
package app.privacy;

import com.didi.unifylogin.base.log.LogListener;

public class LogListenerImpl implements LogListener {
    public LogListenerImpl(SdkManager sdkManager) {

    }

    @Override
    public void addLogWithTab(String s) {

    }
}
