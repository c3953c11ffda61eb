package com.garmetro.fleetdriver.user.ui.activity;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.garmetro.fleetdriver.user.permui.PermissionManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages: the router page by type, and the generic page's title and URL intercepts. */
@RunWith(RobolectricTestRunner.class)
public class DiWebViewActivityTest {

    @Test
    public void routerPageLoadsItsTypeAndLearnCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class).putExtra("type", "RISK");
        BaseActivity page = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        assertEquals("https://driver.example/fleet-h5-driver/#/Risk", shadowOf(page.webView).getLastLoadedUrl());
        page.new RouterHandler().handler("/learn", data -> { });
        assertTrue(page.isFinishing());
    }

    @Test
    public void titleFollowsThePageAndRoutesAreIntercepted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiWebViewActivity.class)
                .putExtra("title", "Rules").putExtra("url", "https://s.example/e1qYCT");
        DiWebViewActivity page = Robolectric.buildActivity(DiWebViewActivity.class, intent).setup().get();
        assertEquals("https://s.example/e1qYCT", shadowOf(page.webView2).getLastLoadedUrl());
        assertEquals("Rules", page.titleBar.getTitleText().getText().toString());
        page.chromeClient2.onReceivedTitle(page.webView2, "Page title");
        assertEquals("Page title", page.titleBar.getTitleText().getText().toString());

        WebViewClient client = shadowOf(page.webView2).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(page.webView2, "openbrowse://open/browser?uri=https://x.example/a"));
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://x.example/a", browser.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(page.webView2, "https://h5.example/router/page/permission"));
        assertEquals(PermissionManageActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(client.shouldOverrideUrlLoading(page.webView2, "https://h5.example/router/page/collect"));
        assertEquals(DiWebViewActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(client.shouldOverrideUrlLoading(page.webView2, "https://h5.example/router/page/logoff"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        client.shouldOverrideUrlLoading(page.webView2, "https://h5.example/router/page/infomanage");
        assertEquals(InfoManagerActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
