package security.sdk;

import android.content.Context;

/**
 * Stand-in for the maker's security SDK (not served by any registry): it keeps the app's ticket
 * provider and reports itself ready; it collects and sends nothing.
 */
public final class SecuritySdk {

    public static Context context;
    public static TicketProvider ticketProvider;

    private SecuritySdk() {
    }

    public static void init(Context app, TicketProvider provider) {
        context = app;
        ticketProvider = provider;
        provider.onInit(0);
    }
}
