/*
 * Shows a privacy-authorization dialog the user cannot dismiss without choosing, and records that
 * choice. onCreate reads an optional serialized PrivacyResponse from the "home_privacy_policy"
 * extra. If it has a scene and its first document's status is not 1, the dialog runs in update
 * mode and takes its title, text, link and button labels from that document; otherwise they come
 * from string resources. Agreeing marks privacy as signed and then either posts a sign request
 * (logged in and in update mode) or fetches the latest pop list and stores its first doc id as the
 * policy version. Declining sets the visitor flag, and both buttons then launch MainActivity.
 */
package com.garmetro.fleetdriver.user.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.api.OneLoginFacade;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.security.safecollector.WsgSecInfo;
import com.facebook.android.crypto.keychain.LoginPrompts;
import com.garmetro.fleetdriver.user.R;
import com.garmetro.fleetdriver.user.net.request.PrivacyPoplistRequest;
import com.garmetro.fleetdriver.user.net.request.PrivacySignRequest;
import com.garmetro.fleetdriver.user.net.response.PrivacyResponse;

import common.util.CommonUtils;

import app.net.api.PrivacyService;
import app.util.text.TextUtils2;
import app.config.ApiConfig;
import app.privacy.store.PrivacyPolicyStore;
import privacy.manager.PrivacyManager;
import app.ui.dialog.LinkDialog;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class PrivacyPolicyActivity extends FragmentActivity {

    /**
     * Set once in onCreate, before the dialog is built, and every text and callback choice in
     * showPrivacyAuthorizationDialog branches on it; when true those branches read docMap, which
     * onCreate only allows when docMap is non-null.
     */
    public boolean privacyPolicyUpdate = false;
    /**
     * Null when the intent carries no "home_privacy_policy" extra; the dialog then keeps the
     * default theme and uses the resource texts.
     */
    public PrivacyResponse homePrivacyPolicy;

    /**
     * Asynchronous: builds a pop-list request from the current login token, a fixed app id, the
     * app version, language "zh-CN" and a caller tag, and the callback stores the first returned
     * doc id as the saved policy version.
     */
    public final void fetchLastPrivacyInfo() {
        ApiConfig.getApiUrl();
        PrivacyService privacyService = new RpcServiceFactory(this).newRpcService(PrivacyService.class, "https://api.ridehail.example/gulfstream/confucius/");
        PrivacyPoplistRequest privacyPoplistRequest = new PrivacyPoplistRequest();
        privacyPoplistRequest.setToken(OneLoginFacade.getStore().getToken());
        privacyPoplistRequest.setAppid(120355);
        privacyPoplistRequest.setAppVersion(WsgSecInfo.appVersionName());
        privacyPoplistRequest.setLang("zh-CN");
        privacyPoplistRequest.setCaller("fd_user_android");
        privacyService.getPopList(privacyPoplistRequest, new RpcService.Callback<PrivacyResponse>() {
            @Override
            public void onSuccess(PrivacyResponse privacyResponse) {
                Log.i("PrivacyPolicyActivity", TextUtils2.newBuilder("getLastPrivacyInfo->onSuccess:").append(privacyResponse.toString()).toString());
                // A nonzero errno means the server rejected the call; the log shows its message
                // and the stored version is left unchanged.
                if (privacyResponse.getErrno() != 0) {
                    Log.e("PrivacyPolicyActivity", TextUtils2.newBuilder("getLastPrivacyInfo:").append(privacyResponse.getErrmsg()).toString());
                    return;
                }
                // Stays 0 when the doc map is null or empty, which the check below treats as
                // nothing to save.
                int doc_id = 0;
                Map<String, PrivacyResponse.DocMap> privacyDocmap = privacyResponse.getData().getDoc_map();
                if (privacyDocmap != null && privacyDocmap.size() > 0) {
                    // Only the first key in the map's iteration order is read, so with several
                    // documents the one chosen depends on the Map the response holds.
                    Iterator<String> keys = privacyDocmap.keySet().iterator();
                    if (keys.hasNext()) {
                        PrivacyResponse.DocMap docMap = privacyDocmap.get(keys.next());
                        doc_id = docMap.getDoc_id();
                    }
                }
                // Example: a first document with id 42 calls savePolicyVersion(42); an id of 0 or
                // below is only logged.
                if (doc_id > 0) {
                    Log.e("PrivacyPolicyActivity", "getLastPrivacyInfo::savePrivacyPolicyVersion :: save docId = " + doc_id);
                    PrivacyPolicyStore.getInstance(PrivacyPolicyActivity.this).savePolicyVersion(doc_id);
                } else {
                    Log.e("PrivacyPolicyActivity", "getLastPrivacyInfo::savePrivacyPolicyVersion :: no save docId");
                }

            }

            @Override
            public void onFailure(IOException e) {
                // A network failure is only logged; the saved version stays as it was.
                Log.e("PrivacyPolicyActivity", TextUtils2.newBuilder("getLastPrivacyInfo::onFailure ").append(e.getMessage()).toString());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the window do not finish the activity, so the user has to press one of
        // the dialog's buttons.
        setFinishOnTouchOutside(false);

        homePrivacyPolicy = (PrivacyResponse) getIntent().getSerializableExtra("home_privacy_policy");

        if (homePrivacyPolicy != null) {
            // The theme is applied before setContentView so the inflated layout picks it up, and
            // only when a policy was passed in.
            setTheme(R.style.privacy_policy_translucent_style);
        }

        setContentView(R.layout.activity_privacy_policy);

        // Stays null unless the scene map has an entry, and a null or empty scene keeps update
        // mode off.
        String sence = null;
        PrivacyResponse.DocMap docMap = null;


        if (homePrivacyPolicy != null && homePrivacyPolicy.getData() != null) {
            Map<String, String> sceneMap = homePrivacyPolicy.getData().getScene_map();
            int currentVersion = 0;
            // Only the first scene is read; its doc id and the stored "bc_privacy_policy_version"
            // are logged but not compared.
            if (sceneMap != null && sceneMap.size() > 0) {
                Iterator<String> scenes = sceneMap.keySet().iterator();
                if (scenes.hasNext()) {
                    sence = scenes.next();
                    String docId = sceneMap.get(sence);
                    currentVersion = PrivacyPolicyStore.getInstance(this).prefs.getInt("bc_privacy_policy_version", 0);
                    Log.i("PrivacyPolicyActivity", "onCreate : sence = " + sence + ", docId = " + docId + ", currentVersion :" + currentVersion);
                }
            }

            // The first doc map entry is taken on its own; nothing in this code ties its key to
            // the scene read above.
            Map<String, PrivacyResponse.DocMap> privacyDocmaps = homePrivacyPolicy.getData().getDoc_map();
            if (privacyDocmaps != null && privacyDocmaps.size() > 0) {
                Iterator<String> keys = privacyDocmaps.keySet().iterator();
                if (keys.hasNext()) {
                    docMap = privacyDocmaps.get(keys.next());
                }
            }
        }

        Log.i("PrivacyPolicyActivity","PrivacyPolicyActivity-->sence = " + sence + ", " + (docMap == null ? "homePrivacyPolicyInfo is null" : docMap.getStatus()));

        // Example: scene present and status 0 turns update mode on; status 1, an empty scene or no
        // document keeps the resource texts.
        if (!TextUtils.isEmpty(sence) && (docMap != null && docMap.getStatus() != 1)) {
            privacyPolicyUpdate = true;
        }

        Log.i("PrivacyPolicyActivity",TextUtils2.newBuilder("PrivacyPolicyActivity-->privacyPolicyUpdate :").append(privacyPolicyUpdate).toString());
        // sence and docMap may both be null here; the dialog reads them only in update mode.
        showPrivacyAuthorizationDialog(sence, docMap);
    }

    /**
     * Builds a LinkDialog that cannot be cancelled, with left-aligned text. In update mode every
     * label and the link come from docMap, otherwise from string resources. Callers must pass a
     * non-null docMap whenever privacyPolicyUpdate is true.
     */
    public void showPrivacyAuthorizationDialog(String sence, PrivacyResponse.DocMap docMap) {
        String privacyAuthorizeTitle = getString(R.string.private_authorization_title);
        String privacyAuthorizeInstruction = getString(R.string.private_authorization_instruction);
        String privateAuthorizationLinkText = getString(R.string.private_authorization_link_text);
        String privateAuthorizationLinkAddress = getString(R.string.private_authorization_linkaddress);
        String privateAuthorizationAllow = getString(R.string.private_authorization_allow);
        String privateAuthorizationCancel = getString(R.string.private_authorization_cancel);
        LinkDialog.LinkDialogParams params = new LinkDialog.LinkDialogParams();
        params.cancelable = false;
        params.title = privacyPolicyUpdate ? docMap.getTitle() : privacyAuthorizeTitle;
        params.message = privacyPolicyUpdate ? docMap.getContent() : privacyAuthorizeInstruction;
        params.gravity = Gravity.LEFT;
        params.linkText = privacyPolicyUpdate ? docMap.getLink_text() : privateAuthorizationLinkText;
        params.linkCallback = new LinkDialog.LinkDialogButtonCallback() {
            @Override
            public void onButtonClick(LinkDialog dialog) {
                // Opens the document's link url in update mode, otherwise the address from
                // resources.
                PrivacyPolicyWebActivity.startWithUrl(PrivacyPolicyActivity.this, privacyPolicyUpdate ? docMap.getLink_url() : privateAuthorizationLinkAddress);
            }
        };
        String privacyConfirmBtn = privacyPolicyUpdate ? docMap.getAgree_btn_text() : privateAuthorizationAllow;
        params.confirmCallback = new LinkDialog.LinkDialogButtonCallback() {
            @Override
            public void onButtonClick(LinkDialog dialog) {
                // Privacy is marked as signed before any request is sent, so the stored state does
                // not depend on whether the sign or fetch call succeeds.
                PrivacyManager.notifyPrivacySigned(true);
                Log.i("PrivacyPolicyActivity", "showPrivacyAuthorizationDialog::setResult->RESULT_OK");
                // A sign request for the shown doc id and scene is sent only when
                // LoginPrompts.isLoggedIn() is true and update mode is on. Every other case only fetches
                // the latest version.
                if (!LoginPrompts.isLoggedIn()) {
                    fetchLastPrivacyInfo();
                } else if (privacyPolicyUpdate) {
                    PrivacySignRequest privacySignRequest = new PrivacySignRequest();
                    privacySignRequest.setAppid(120355);
                    privacySignRequest.setAppVersion(WsgSecInfo.appVersionName());
                    privacySignRequest.setLang("zh-CN");
                    privacySignRequest.setCaller("fd_user_android");
                    privacySignRequest.setToken(OneLoginFacade.getStore().getToken());
                    Log.e("PrivacyPolicyActivity", "showPrivacyAuthorizationDialog::sign privacy policy doc_id = " + docMap.getDoc_id());
                    privacySignRequest.setDoc_id(docMap.getDoc_id());
                    privacySignRequest.setScene(sence);
                    signPrivacyPolicy(privacySignRequest);
                } else {
                    fetchLastPrivacyInfo();
                }
                // Runs right after the request is started, without waiting for its callback; that
                // callback still uses this activity for toasts and the store.
                MainActivity.launchClearingTask(PrivacyPolicyActivity.this);
            }
        };
        params.confirmText = privacyConfirmBtn;
        String privacyCancelBtn = privacyPolicyUpdate ? docMap.getDisagree_btn_text() : privateAuthorizationCancel;
        params.cancelCallback = new LinkDialog.LinkDialogButtonCallback() {
            @Override
            public void onButtonClick(LinkDialog dialog) {
                // Sets the "visitor" flag that SplashFleetActivity checks, so later launches skip
                // the privacy screen. Declining still marks privacy as signed.
                PrivacyPolicyActivity.this.getSharedPreferences("visitor", MODE_PRIVATE).edit().putBoolean("visitor", true).apply();
                PrivacyManager.notifyPrivacySigned(true);
                MainActivity.launchClearingTask(PrivacyPolicyActivity.this);
            }
        };
        params.cancelText = privacyCancelBtn;
        LinkDialog dialog = params.build();
        dialog.showSafely(PrivacyPolicyActivity.this);
    }

    /**
     * Posts the sign request asynchronously. A nonzero errno shows the server message as a toast
     * and a network failure shows the exception message. The logged-in check after that only
     * changes the log line; no version is stored here.
     */
    public final void signPrivacyPolicy(final PrivacySignRequest privacySignRequest) {
        ApiConfig.getApiUrl();
        PrivacyService privacyService = new RpcServiceFactory(this).newRpcService(PrivacyService.class, "https://api.ridehail.example/gulfstream/confucius/");
        privacyService.signPrivacy(privacySignRequest, new RpcService.Callback<PrivacyResponse>() {
            @Override
            public void onSuccess(PrivacyResponse privacyResponse) {
                Log.e("PrivacyPolicyActivity", TextUtils2.newBuilder("signPrivacyInfo->onSuccess:").append(privacyResponse.toString()).toString());
                if (privacyResponse.getErrno() != 0) {
                    Log.e("PrivacyPolicyActivity", TextUtils2.newBuilder("signPrivacyInfo : ").append(privacyResponse.getErrmsg()).toString());
                    CommonUtils.showToast(PrivacyPolicyActivity.this, privacyResponse.getErrmsg(), Toast.LENGTH_SHORT);
                }

                // Both branches only log the signed doc id.
                if (!LoginPrompts.isLoggedIn()) {
                    Log.e("PrivacyPolicyActivity", TextUtils2.newBuilder("signPrivacyInfo : not login state :: savePrivacyPolicyVersion : ").append(privacySignRequest.getDoc_id()).toString());
                } else {
                    Log.e("PrivacyPolicyActivity", TextUtils2.newBuilder("signPrivacyInfo : login state :: savePrivacyPolicyVersion : ").append(privacySignRequest.getDoc_id()).toString());
                }
            }

            @Override
            public void onFailure(IOException e) {
                Log.e("PrivacyPolicyActivity", TextUtils2.newBuilder("signPrivacyInfo->onFailure :IOException ").append(e.getMessage()).toString());
                CommonUtils.showToast(PrivacyPolicyActivity.this, TextUtils2.newBuilder("get privacySignList failure : ").append(e.getMessage()).toString(), Toast.LENGTH_SHORT);
            }
        });
    }
}
