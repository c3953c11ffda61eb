package app.push;

import android.content.Context;

/**
 * What the long connection asks of its owner: the context, the signed-in user's phone and token,
 * and the gateway address. TCPService provides it.
 */
public interface AuthProvider {
    Context getContext();

    String getToken();

    String getCachedToken();

    String getAppId();

    int getRole();

    String getPhone();

    String getPushIp();

    String getPushPort();

    int getConnType();
}
