package com.garmetro.fleetdriver.user.ui.activity;

import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import app.privacy.store.PrivacyPolicyStore;
import app.ui.dialog.LinkDialog;
import host.Wait;
import host.stub.Stubs;
import privacy.manager.PrivacyManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Privacy consent: agree signs and fetches the policy version, decline makes a visitor, the link opens the policy. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    private PrivacyPolicyActivity activity;
    private LinkDialog dialog;

    @Before
    public void open() throws Exception {
        Stubs.start();
        PrivacyManager.sp.edit().clear().commit();
        PrivacyPolicyStore.getInstance(RuntimeEnvironment.getApplication()).deletePolicyVersion();
        activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        dialog = (LinkDialog) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void stop() {
        Stubs.stop();
    }

    private String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void agreeSignsAndSavesTheLatestPolicyVersion() {
        dialog.confirmButton.performClick();
        assertTrue(PrivacyManager.sp.getBoolean(PrivacyManager.config.preferenceKeyName, false));
        assertEquals(MainActivity.class.getName(), started());
        Wait.until(() -> PrivacyPolicyStore.getInstance(activity).prefs.getInt("bc_privacy_policy_version", 0) > 0, 5000);
    }

    @Test
    public void declineMakesAVisitor() {
        dialog.cancelButton.performClick();
        assertTrue(activity.getSharedPreferences("visitor", Context.MODE_PRIVATE).getBoolean("visitor", false));
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void linkOpensThePolicyPage() {
        dialog.linkView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(activity.getString(com.garmetro.fleetdriver.user.R.string.private_authorization_linkaddress), intent.getStringExtra("url"));
    }
}
