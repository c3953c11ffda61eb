package com.garmetro.fleetdriver.user.ui.activity;

import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import privacy.manager.PrivacyManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: the launcher routes to the privacy screen or, with consent or as a visitor, to main. */
@RunWith(RobolectricTestRunner.class)
public class SplashFleetActivityTest {

    @Before
    public void clearConsent() {
        PrivacyManager.sp.edit().clear().commit();
    }

    private SplashFleetActivity start() {
        SplashFleetActivity splash = Robolectric.buildActivity(SplashFleetActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return splash;
    }

    @Test
    public void neitherConsentNorVisitorOpensThePrivacyScreen() {
        SplashFleetActivity splash = start();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void consentOpensMainAndFinishes() {
        PrivacyManager.sp.edit().putBoolean(PrivacyManager.config.preferenceKeyName, true).commit();
        SplashFleetActivity splash = start();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void visitorOpensMain() {
        RuntimeEnvironment.getApplication().getSharedPreferences("visitor", Context.MODE_PRIVATE).edit()
                .putBoolean("visitor", true).commit();
        SplashFleetActivity splash = start();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
