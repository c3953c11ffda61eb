/*
 * Opens the private "tcp_dns_sp" preferences file with only the inherited PrefsStore helpers, and
 * keeps no shared instance.
 */
package app.prefs.store;

import android.content.Context;

public class TcpDnsPrefs extends PrefsStore {

    public TcpDnsPrefs(Context context) {
        super(context);
    }

    @Override
    public int getMode() {
        return Context.MODE_PRIVATE;
    }

    @Override
    public String getPrefName() {
        return "tcp_dns_sp";
    }
}
