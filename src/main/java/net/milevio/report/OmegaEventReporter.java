/*
 * Forwards each event's id, status and parameter map unchanged to the SDK's static trackEvent.
 */
package net.milevio.report;

import com.didichuxing.omega.sdk.Omega;

import netkit.EventTracker;

import java.util.Map;

public class OmegaEventReporter implements EventTracker {

    @Override
    public void trackEvent(String eventId, String status, Map<String, Object> params) {
        Omega.trackEvent(eventId, status, params);
    }
}
