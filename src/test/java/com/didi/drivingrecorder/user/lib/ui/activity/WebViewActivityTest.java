/*
 * Opens the web screen the way a caller would. startWithTitle builds the intent, the caller's
 * shadow captures it, and it is replayed into a fresh WebViewActivity. The tests then call the
 * bridge's web client directly with a load error and with an override URL. They read the resulting
 * view visibility and the intents that were started.
 */
package com.didi.drivingrecorder.user.lib.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.garmetro.fleetdriver.user.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * The WebViewActivity is built from the exact intent startWithTitle sends, so the extra keys
     * always match what the activity reads. The bare Activity serves only as the launching
     * context.
     */
    static WebViewActivity open(String title, String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.startWithTitle(caller, title, url);
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
    }

    @Test
    public void loadsThePageUnderItsTitleAndShowsTheErrorPageUntilReload() {
        WebViewActivity web = open("Parking", "https://page.example/park");
        assertEquals("Parking", ((TextView) web.findViewById(R.id.title_titlebar)).getText().toString());
        assertEquals("https://page.example/park", shadowOf(web.webView).getLastLoadedUrl());

        // Reports a failed load with error code -2 through the client. The screen must then swap
        // the web layout for the error page.
        web.webView.bridgeWebViewClient.onReceivedError(web.webView, -2, "offline", "https://page.example/park");
        assertEquals(View.VISIBLE, web.findViewById(R.id.errorPage).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.webview_layout).getVisibility());
        // Reload must bring the web layout back into view.
        web.findViewById(R.id.reLoad).performClick();
        assertEquals(View.VISIBLE, web.findViewById(R.id.webview_layout).getVisibility());
    }

    @Test
    public void browserLinksLeaveTheApp() {
        // The title is null here, because only link handling is under test.
        WebViewActivity web = open(null, "https://page.example/");
        // An openbrowse link carries its target in the uri parameter. It must start an outside
        // ACTION_VIEW with that target instead of loading it in the page.
        web.webView.bridgeWebViewClient.shouldOverrideUrlLoading(web.webView, "openbrowse://open/browser?uri=https://www.example.org/x");
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/x", browser.getDataString());
    }
}
