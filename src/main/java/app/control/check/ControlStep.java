/*
 * Contract for one check step: start reports its outcome to a ResultListener, and cancel stops it.
 */
package app.control.check;

import com.didi.drivingrecorder.user.lib.biz.model.BlackBoxData;

public interface ControlStep {

    void start(String path, BlackBoxData data, ResultListener listener);

    void cancel();
}
