/*
 * Calls the home tab's router directly with page routes. It checks the answer the page gets, which
 * dialog or activity follows and how the tabs react. The learn tab's title-bar text is checked as
 * well, with sign-in done through MainActivityTest's helpers.
 */
package app.mine;

import android.content.Intent;

import com.didi.drivingrecorder.user.lib.ui.activity.WebViewActivity;
import com.garmetro.fleetdriver.user.ui.activity.BaseActivity;
import com.garmetro.fleetdriver.user.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.dialog.CommonDialog;

import static com.garmetro.fleetdriver.user.ui.activity.MainActivityTest.open;
import static com.garmetro.fleetdriver.user.ui.activity.MainActivityTest.shown;
import static com.garmetro.fleetdriver.user.ui.activity.MainActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home and learn web tabs: the page's routes, gated by sign-in where they need it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    /**
     * Holds the last answer the router sent back. An array lets the lambda in route() write to it.
     */
    private final Object[] answer = new Object[1];

    private void route(MainActivity main, String key) {
        WebViewFragment home = (WebViewFragment) main.fragments.get(0);
        // The router always comes from the home fragment (index 0), whichever tab is shown.
        home.new RouterHandler().handler(key, data -> answer[0] = data);
    }

    private Intent next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void riskAndDrivingNeedSignIn() {
        com.didi.unifylogin.store.LoginStore.getInstance().clearUser();
        MainActivity main = open();
        route(main, "/risk");
        assertEquals("{\"action\":1}", answer[0]);
        assertNotNull(shown(main, CommonDialog.class));
        assertNull(next(main));

        // Signing in on the same, already open activity is enough for /driving to go through.
        signIn("token-web");
        route(main, "/driving");
        assertEquals("", answer[0]);
        Intent intent = next(main);
        assertEquals(BaseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("DRIVING", intent.getStringExtra("type"));
    }

    @Test
    public void learnSelectsTheTabAndPolicyOpensThePage() {
        MainActivity main = open();
        // Neither route needs sign-in: /learn only switches the pager to page 1, and /policy
        // starts an activity.
        route(main, "/learn");
        assertEquals(1, main.viewPager.getCurrentItem());
        route(main, "/policy");
        assertEquals(WebViewActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void learnTabRightTextOpensTheLearnedPage() {
        signIn("token-learn");
        MainActivity main = open();
        WebViewFragment learn = (WebViewFragment) main.fragments.get(1);
        // With a user signed in, the right text of the learn tab's title bar opens BaseActivity
        // with the type extra checked below.
        learn.titleBar.getRightText().performClick();
        Intent intent = next(main);
        assertEquals(BaseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("LERANED", intent.getStringExtra("type"));
    }
}
