package com.garmetro.fleetdriver.user.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.drivingrecorder.user.lib.ui.activity.WebViewActivity;
import com.garmetro.fleetdriver.user.R;
import com.garmetro.fleetdriver.user.grant.RevokeManageActivity;
import com.garmetro.fleetdriver.user.permui.PermissionManageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static com.garmetro.fleetdriver.user.ui.activity.MainActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account pages the centre and the mine tab open. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    private static String lastScript(android.webkit.WebView webView) {
        shadowOf(getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void personalInfoPagesHandTheSessionToThePage() throws Exception {
        signIn("token-info");
        PersionInfoActivity query = Robolectric.buildActivity(PersionInfoActivity.class).setup().get();
        assertEquals("https://iov.fleet.example/h5/personalInfo#/fleetDriver", shadowOf(query.getWebView()).getLastLoadedUrl());
        assertTrue(lastScript(query.getWebView()).contains("getNativeTicket") && lastScript(query.getWebView()).contains("token-info"));

        PersionInfoBackupActivity backup = Robolectric.buildActivity(PersionInfoBackupActivity.class).setup().get();
        Object bridge = shadowOf(backup.getWebView()).getJavascriptInterface("WVJBInterface");
        java.lang.reflect.Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, "{\"handlerName\":\"getNativeParams\",\"callbackId\":\"cb1\"}");
        String script = lastScript(backup.getWebView());
        String message = new JSONArray("[" + script.substring(script.indexOf("receive(") + 8, script.lastIndexOf(");")) + "]").getString(0);
        JSONObject reply = new JSONObject(new JSONObject(message).getString("responseData"));
        assertEquals(120355, reply.getInt("appid"));
        assertEquals("token-info", reply.getString("token"));
        assertEquals("100001", reply.getString("uid"));
    }

    @Test
    public void revokeDialogConfirmsOnlyWhenTicked() {
        signIn("token-revoke");
        RevokeManageActivity revoke = Robolectric.buildActivity(RevokeManageActivity.class).setup().get();
        revoke.findViewById(R.id.rl_enter_revoke).performClick();
        assertFalse(revoke.revokeHelper.confirmView.isEnabled());
        revoke.revokeHelper.checkBox.setChecked(true);
        assertTrue(revoke.revokeHelper.confirmView.isEnabled());
        revoke.revokeHelper.noticeView1.performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void revokeAsksToSignInWhenSignedOut() {
        com.didi.unifylogin.store.LoginStore.getInstance().clearUser();
        RevokeManageActivity revoke = Robolectric.buildActivity(RevokeManageActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(revoke).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void staticPagesOpen() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.versionname)).getText().toString());
        Robolectric.buildActivity(DriverCarActivity.class).setup();

        AuthoryManagerActivity authory = Robolectric.buildActivity(AuthoryManagerActivity.class).setup().get();
        authory.findViewById(R.id.face_info_layout).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(authory.getString(R.string.revoke_face_recognite_des), ((TextView) tip.findViewById(R.id.tv_msg)).getText().toString());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyPolicyWebActivity.class).putExtra("url", "https://policy.example/p");
        PrivacyPolicyWebActivity policy = Robolectric.buildActivity(PrivacyPolicyWebActivity.class, intent).setup().get();
        assertEquals("https://policy.example/p", shadowOf(policy.webView2).getLastLoadedUrl());

        PermissionManageActivity permissions = Robolectric.buildActivity(PermissionManageActivity.class).setup().get();
        LinearLayout list = permissions.findViewById(R.id.permission_list);
        assertTrue(list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(permissions).getNextStartedActivity().getAction());
    }
}
