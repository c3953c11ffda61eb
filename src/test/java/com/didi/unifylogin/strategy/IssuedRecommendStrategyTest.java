/*
 * Tests how the kept list of login ways ages: IssuedRecommendStrategy asks the server again only
 * once the list is older than LOGIN_TYPE_EXPIRE_TIME. keepList() stores a one-entry marker list
 * with a request time that many milliseconds in the past. Opening a login host then runs the
 * strategy. The store is initialised in setUp so these values can be written before any activity
 * exists.
 */
package com.didi.unifylogin.strategy;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.store.LoginStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import host.Wait;
import host.stub.Stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The login ways the server offers are asked for again once the kept list is an hour old.
 */
@RunWith(RobolectricTestRunner.class)
public class IssuedRecommendStrategyTest {

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        LoginStore.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Stubs.stop();
    }

    private static void keepList(long ageMillis) {
        LoginStore.getInstance().setAvailableLoginType(Collections.singletonList("kept"));
        // The time is stored as local wall-clock text to the second, in the pattern the strategy
        // parses, so ages are exact only to a second.
        LoginStore.getInstance().setLoginTypeRequestTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - ageMillis)));
    }

    @Test
    public void anHourOldListIsAskedForAgain() {
        // One minute past the limit, so the marker list must be replaced by the server's one-entry
        // list.
        keepList(IssuedRecommendStrategy.LOGIN_TYPE_EXPIRE_TIME + 60000);
        Robolectric.buildActivity(AbsLoginBaseActivity.class).setup();
        Wait.until(() -> Collections.singletonList("phone").equals(LoginStore.getInstance().getAvailableLoginType()), 5000);
        assertTrue(LoginStore.getInstance().getLoginTypeValidity());
    }

    @Test
    public void aYoungerListIsKept() {
        // Ten minutes inside the limit, so the marker list must survive.
        keepList(IssuedRecommendStrategy.LOGIN_TYPE_EXPIRE_TIME - 600000);
        AbsLoginBaseActivity host = Robolectric.buildActivity(AbsLoginBaseActivity.class).setup().get();
        // Waiting for the first fragment shows the host has started and the strategy has run.
        Wait.until(() -> host.getSupportFragmentManager().getFragments().size() > 0, 5000);
        // time for a request, had one been made
        long end = System.currentTimeMillis() + 500;
        Wait.until(() -> System.currentTimeMillis() > end, 5000);
        assertEquals(Collections.singletonList("kept"), LoginStore.getInstance().getAvailableLoginType());
        assertTrue(LoginStore.getInstance().getLoginTypeValidity());
    }
}
