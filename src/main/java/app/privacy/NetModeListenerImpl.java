/*
 * Tells the login SDK to use its RELEASE environment on every call; the constructor argument is
 * unused.
 */
package app.privacy;

import com.didi.unifylogin.base.net.LoginEnvironment;
import com.didi.unifylogin.base.net.LoginNetModeListener;

public class NetModeListenerImpl implements LoginNetModeListener {
    public NetModeListenerImpl(SdkManager sdkManager) {
    }

    @Override
    public LoginEnvironment getDevMode() {
        return LoginEnvironment.RELEASE;
    }
}
