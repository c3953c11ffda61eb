package com.garmetro.fleetdriver.user.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.didi.drivingrecorder.user.lib.ui.activity.WebViewActivity;
import com.garmetro.fleetdriver.user.R;
import com.garmetro.fleetdriver.user.grant.RevokeManageActivity;
import com.garmetro.fleetdriver.user.permui.PermissionManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal information centre: its rows, the delete tip and the log-off consent dialog. */
@RunWith(RobolectricTestRunner.class)
public class InfoManagerActivityTest {

    private final InfoManagerActivity centre = Robolectric.buildActivity(InfoManagerActivity.class).setup().get();

    private String opened(View row) {
        row.performClick();
        return shadowOf(centre).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirPages() {
        assertEquals(PersionInfoActivity.class.getName(), opened(centre.queryLayout));
        assertEquals(InfoModifyActivity.class.getName(), opened(centre.modifyLayout));
        assertEquals(RevokeManageActivity.class.getName(), opened(centre.authoryManagerLayout));
        assertEquals(PermissionManageActivity.class.getName(), opened(centre.permissionManageLayout));
        assertEquals(PersionInfoBackupActivity.class.getName(), opened(centre.backupDownloadLayout));
        assertEquals(WebViewActivity.class.getName(), opened(centre.userRightsConsultLayout));
        assertEquals(DiWebViewActivity.class.getName(), opened(centre.processRuleLayout));
    }

    @Test
    public void deleteRowShowsItsTip() {
        centre.deleteLayout.performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        TextView confirm = tip.findViewById(R.id.confirm);
        assertEquals(centre.getString(R.string.known), confirm.getText().toString());
        confirm.performClick();
        assertFalse(tip.isShowing());
    }

    @Test
    public void logOffNeedsTheBoxTicked() {
        centre.signOutLayout.performClick();
        Dialog logoff = ShadowDialog.getLatestDialog();
        logoff.findViewById(R.id.logoff_agree_tv).performClick();
        assertTrue(logoff.isShowing());
        assertEquals("请先阅读须知", ShadowToast.getTextOfLatestToast());
        ((CheckBox) logoff.findViewById(R.id.logoff_cb)).performClick();
        logoff.findViewById(R.id.logoff_agree_tv).performClick();
        assertFalse(logoff.isShowing());
    }
}
