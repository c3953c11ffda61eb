/*
 * Builds one analytics event. The event id is fixed at construction, attributes collect in a map
 * through chained add calls, and send hands the id and the map to Omega.trackEvent.
 */
package com.didi.unifylogin.utils;

import com.didichuxing.omega.sdk.Omega;

import ext.core.thirdparty.base.ThirdLoginEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * One analytics event of the login module: named, given attributes with add, sent with send.
 */
public class LoginOmegaUtil {
    private final String eventId;
    private final Map<String, Object> attrs = new HashMap<>();

    public LoginOmegaUtil(String eventId) {
        this.eventId = eventId;
    }

    public LoginOmegaUtil(String eventId, ThirdLoginEntry entry) {
        this(eventId);
        if (entry != null) {
            // A null entry adds no channel attribute. A later add with the key "channel"
            // overwrites this value.
            attrs.put("channel", entry.getChannel());
        }
    }

    public LoginOmegaUtil add(String key, Object value) {
        attrs.put(key, value);
        return this;
    }

    public void send() {
        Omega.trackEvent(eventId, null, attrs);
    }

    public static void trackEvent(String eventId) {
        new LoginOmegaUtil(eventId).send();
    }

    /**
     * The page name reported for a login channel: the channel itself, or "phone" when none.
     */
    public static String getPageName(String channel) {
        // Both null and "" map to "phone": getPageName("") returns "phone", while getPageName("x")
        // returns "x".
        return channel == null || channel.isEmpty() ? "phone" : channel;
    }
}
