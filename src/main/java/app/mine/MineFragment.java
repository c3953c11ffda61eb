/*
 * Builds an account and settings screen: it inflates a layout of clickable rows, sends each tap
 * through one shared click handler to an activity, a web page, a dialog or the password-change
 * flow, and fills the name and company labels from a remote driver-info request. onCreateView must
 * run first, because it looks up every view that onViewCreated, onResume and the click handler use
 * later, and it casts the host activity to StringCallback. Each onResume requests driver info
 * again and shows or hides six rows based on a stored flag and LoginPrompts.isLoggedIn().
 * Confirming the logout dialog logs out, deletes the stored policy version, tells the host
 * "logout" and relaunches MainActivity.
 */
package app.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.listener.LoginListeners;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.security.safecollector.WsgSecInfo;
import com.facebook.android.crypto.keychain.LoginPrompts;
import com.garmetro.fleetdriver.user.R;
import com.garmetro.fleetdriver.user.net.response.DriverCarResponse;
import com.garmetro.fleetdriver.user.permui.PermissionManageActivity;
import com.garmetro.fleetdriver.user.ui.activity.AboutActivity;
import com.garmetro.fleetdriver.user.ui.activity.DiWebViewActivity;
import com.garmetro.fleetdriver.user.ui.activity.DriverCarActivity;
import com.garmetro.fleetdriver.user.ui.activity.InfoManagerActivity;
import com.garmetro.fleetdriver.user.ui.activity.MainActivity;

import java.io.IOException;

import app.callback2.StringCallback;
import app.net.api.DriverCarService;
import app.privacy.store.PrivacyPolicyStore;
import app.ui.dialog.CommonDialog;
import app.util.text.TextUtils2;
import privacy.manager.PrivacyManager;
import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * The public view fields are all assigned in onCreateView and stay null until it runs, so the
 * listener wiring, onResume and the click handler depend on that order.
 */
public class MineFragment extends Fragment {
    /**
     * Only onDestroy touches this view; no code in this class loads anything into it.
     */
    public WVJBWebView webView;
    public ViewGroup driverCarLayout;
    public ViewGroup aboutLayout;
    public ViewGroup logoutLayout;
    public ViewGroup customerServiceLayout;
    public ViewGroup permissionManageLayout;
    public ViewGroup modifyPhonenumLayout;
    public ViewGroup modifyPwdLayout;
    public ViewGroup signOutLayout;
    public ViewGroup personInfoCenterLayout;
    public ViewGroup personInfoRuleLayout;
    public ViewGroup personInfoListLayout;
    public ViewGroup personInfoShareLayout;
    public ViewGroup permissionSaveLayout;
    public TextView nameText;
    public TextView companyNameText;
    /**
     * Holds the host activity cast in onCreateView, so a host that does not implement
     * StringCallback fails there with ClassCastException; only the logout confirm button uses it.
     */
    public StringCallback hostCallback;

    /**
     * onViewCreated attaches one instance of this handler to all thirteen rows. It finds the row
     * by comparing the clicked view by reference with the fields, so a view that matches none of
     * them does nothing.
     */
    public class ClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v == driverCarLayout) {
                Intent intent = new Intent();
                intent.setClassName(getContext(), DriverCarActivity.class.getName());
                startActivity(intent);
            } else if (v == aboutLayout) {
                Intent intent = new Intent();
                // The component's package comes from WsgSecInfo.packageName() rather than from the
                // context as in the other rows, so the intent resolves only if that value names a
                // package containing AboutActivity.
                intent.setClassName(WsgSecInfo.packageName(), AboutActivity.class.getName());
                startActivity(intent);
            } else if (v == logoutLayout) {
                String title = getContext().getString(R.string.logout_info);
                // The title is null, so the logout dialog shows only this message;
                // showLogoutDialog still continues because the message is not empty.
                showLogoutDialog(null, title);
            } else if (v == customerServiceLayout) {
                Log.e("test", "customerServiceLayout");
                showSimpleDialog(getContext().getString(R.string.customer_service_label), getContext().getString(R.string.customer_service_desc));
            } else if (v == permissionManageLayout) {
                Log.e("test", "permissionManageLayout");
                Intent intent = new Intent();
                intent.setClassName(getContext(), PermissionManageActivity.class.getName());
                startActivity(intent);
            } else if (v == modifyPhonenumLayout) {
                FragmentActivity activity = getActivity();
                // stop here until the privacy policy has been accepted
                boolean intercepted;
                // When LoginPrompts.isLoggedIn() is false, the prompt is shown and the click ends
                // without the phone-number dialog; the intercepted flag only carries that outcome
                // to the return below.
                if (!LoginPrompts.isLoggedIn()) {
                    LoginPrompts.showLoginPrompt(activity);
                    Log.e("app_test", "PrivacyInterceptor->handler interception");
                    intercepted = true;
                } else {
                    intercepted = false;
                }
                if (intercepted) {
                    return;
                }
                showSimpleDialog(getContext().getString(R.string.modify_phonenum_label), getContext().getString(R.string.modify_phonenum_desc));
            } else if (v == modifyPwdLayout) {
                Log.e("test", "start modify password");
                // Hands control to the login library's password-change flow; the result comes back
                // to ModifyPasswordCallback, which only logs it.
                OneLoginFacade.getAction().go2ModifyPassword(getContext(), new ModifyPasswordCallback());
            } else if (v == signOutLayout) {
                Log.e("test", "customerServiceLayout");
                showSimpleDialog(getContext().getString(R.string.sign_out_label), getContext().getString(R.string.sign_out_desc));
            } else if (v == personInfoCenterLayout) {
                Log.e("test", "start persion info manager center");
                InfoManagerActivity.start(getContext());
            } else if (v == personInfoRuleLayout) {
                // The four web rows each open DiWebViewActivity with a title from a string
                // resource and a fixed address; no state in this fragment changes.
                DiWebViewActivity.start(getActivity(), getString(R.string.login_text_link), "https://policy.example/driver-activity-biz/baichuan-policy-agreement/index.html?mode=2&bc_appid=APP_ID&bc_scene=app&lang=zh-CN");
            } else if (v == personInfoListLayout) {
                DiWebViewActivity.start(getActivity(), getString(R.string.persional_info_collection), "https://h5.example/h5/personalInfo.html#/inventory/fleetDriver");
            } else if (v == personInfoShareLayout) {
                DiWebViewActivity.start(getActivity(), getString(R.string.third_info_share), "https://policy.example/driver-activity-biz/baichuan-policy-agreement/index.html?mode=2&bc_appid=APP_ID&bc_scene=rely&lang=zh-CN");
            } else if (v == permissionSaveLayout) {
                DiWebViewActivity.start(getActivity(), getString(R.string.persional_info_process_rule),"https://short.example/P1Ssqg");
            }
        }
    }

    /**
     * Listener for the password-change flow started by the modify-password row; both outcomes only
     * write a log line and leave the screen unchanged.
     */
    public class ModifyPasswordCallback implements LoginListeners.ModifyPasswordListener {
        @Override
        public void onCancel() {
            Log.e("test", "ModifyPasswordListener-->onCancel");
        }


        @Override
        public void onSuccess(Activity activity) {
            Log.e("test", "ModifyPasswordListener-->onSuccess");
        }
    }

    /**
     * Returns without showing anything when both texts are empty; otherwise only the non-empty
     * parts are set, so showSimpleDialog("", "x") gives a dialog with a message and no title. The
     * single button uses the R.string.known label, and its callback only dismisses the dialog and
     * logs.
     */
    public void showSimpleDialog(String title, String message) {
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
            return;
        }
        CommonDialog.DialogParams params = new CommonDialog.DialogParams();
        if (!TextUtils.isEmpty(title)) {
            params.title = title;
        }
        if (!TextUtils.isEmpty(message)) {
            params.message = message;
        }
        String buttonText = getContext().getString(R.string.known);
        String buttonsText = buttonText;
        params.confirmCallback = new CommonDialog.ButtonCallback() {
            @Override
            public void onButtonClick(CommonDialog commonDialog) {
                commonDialog.dismiss();
                Log.e("app_test", "start logout");
            }
        };
        params.confirmText = buttonsText;

        CommonDialog commonDialog = params.build();

        // The dialog is added through getFragmentManager() with a null tag.
        commonDialog.show(getFragmentManager(), null);
    }

    /**
     * Applies the same empty-text rule as showSimpleDialog, but builds two buttons: cancel only
     * dismisses, and confirm runs the full logout sequence.
     */
    public void showLogoutDialog(String title, String message) {
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
            return;
        }
        CommonDialog.DialogParams params = new CommonDialog.DialogParams();
        if (!TextUtils.isEmpty(title)) {
            params.title = title;
        }
        if (!TextUtils.isEmpty(message)) {
            params.message = message;
        }
        String buttonText = getContext().getString(com.garmetro.fleetdriver.user.R.string.cancel);
        String additional = buttonText;
        params.cancelCallback = new CommonDialog.ButtonCallback() {
            @Override
            public void onButtonClick(CommonDialog commonDialog) {
                commonDialog.dismiss();
            }
        };
        params.cancelText = additional;
        String buttonTexts = getContext().getString(R.string.check_logout);
        String buttonsText = buttonTexts;
        params.confirmCallback = new CommonDialog.ButtonCallback() {
            @Override
            public void onButtonClick(CommonDialog commonDialog) {
                // The dialog is dismissed first, then the session is logged out and the stored
                // policy version deleted, then the host is told "logout", and the task is
                // relaunched last. hostCallback must already have been set by onCreateView, or the
                // accept call throws NullPointerException.
                commonDialog.dismiss();
                Log.e("app_test", "start logout");
                OneLoginFacade.getAction().loginOut(getContext());
                PrivacyPolicyStore.getInstance(getContext()).deletePolicyVersion();
                hostCallback.accept("logout");
                MainActivity.launchClearingTask(getContext());
            }
        };
        params.confirmText = buttonsText;

        CommonDialog commonDialog = params.build();

        commonDialog.show(getFragmentManager(), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);

        driverCarLayout = view.findViewById(R.id.driver_car_layout);
        aboutLayout = view.findViewById(R.id.about_layout);
        logoutLayout = view.findViewById(R.id.logout_layout);
        customerServiceLayout = view.findViewById(R.id.customer_service_layout);
        permissionManageLayout = view.findViewById(R.id.permission_manage_layout);
        modifyPhonenumLayout = view.findViewById(R.id.modify_phonenum_layout);
        modifyPwdLayout = view.findViewById(R.id.modify_pwd_layout);
        signOutLayout = view.findViewById(R.id.sign_out_layout);

        personInfoCenterLayout = view.findViewById(R.id.persion_info_manager_center_layout);
        personInfoRuleLayout = view.findViewById(R.id.persion_info_manager_infor_rule);
        personInfoListLayout = view.findViewById(R.id.persion_info_manager_infor_list);
        personInfoShareLayout = view.findViewById(R.id.persion_info_manager_infor_share_list);
        permissionSaveLayout = view.findViewById(R.id.permission_manage_infor_save);

        nameText = view.findViewById(R.id.name);
        companyNameText = view.findViewById(R.id.store);

        webView = view.findViewById(R.id.webview);
        // Stores the host activity so the logout confirm can notify it; the cast happens each time
        // the view is created.
        hostCallback = (StringCallback) getActivity();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before teardown, then loading is stopped,
        // JavaScript turned off, history and the in-memory cache cleared (false keeps disk files),
        // children removed, and destroy called last.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearCache(false);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requests driver info on every resume, so the labels refresh after returning from another
        // screen; on the first display both onViewCreated and onResume send a request.
        loadDriverCarInfo();

        // handle privacy
        PrivacyManager.Config config = PrivacyManager.config;
        // Resuming this fragment before PrivacyManager.config is set throws and ends the resume
        // with this exception.
        if (config == null) {
            throw new IllegalStateException("Not initial");
        }
        SharedPreferences sp = PrivacyManager.sp;
        // The rows appear only when the stored agreement flag is true and LoginPrompts.isLoggedIn() also
        // returns true. A missing key counts as false. Rows not listed here keep their visibility
        // either way.
        if (sp.getBoolean(config.preferenceKeyName, false) && LoginPrompts.isLoggedIn()) {
            logoutLayout.setVisibility(View.VISIBLE);
            customerServiceLayout.setVisibility(View.VISIBLE);
            personInfoListLayout.setVisibility(View.VISIBLE);
            personInfoShareLayout.setVisibility(View.VISIBLE);
            permissionSaveLayout.setVisibility(View.VISIBLE);
            personInfoCenterLayout.setVisibility(View.VISIBLE);
        } else {
            logoutLayout.setVisibility(View.GONE);
            customerServiceLayout.setVisibility(View.GONE);
            personInfoListLayout.setVisibility(View.GONE);
            personInfoShareLayout.setVisibility(View.GONE);
            permissionSaveLayout.setVisibility(View.GONE);
            personInfoCenterLayout.setVisibility(View.GONE);
            // Only the hidden branch sets a PrivacyClickListener on the name label; the visible
            // branch does not remove it, so a listener set while hidden stays after the rows
            // become visible.
            nameText.setOnClickListener(new PrivacyClickListener(this));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("app_test", "MineFragment->onViewCreated");
        // One handler serves all rows; the view fields must already be set by onCreateView, or
        // these calls throw NullPointerException.
        ClickHandler clickHandler = new ClickHandler();
        driverCarLayout.setOnClickListener(clickHandler);
        aboutLayout.setOnClickListener(clickHandler);
        logoutLayout.setOnClickListener(clickHandler);
        customerServiceLayout.setOnClickListener(clickHandler);
        permissionManageLayout.setOnClickListener(clickHandler);
        modifyPhonenumLayout.setOnClickListener(clickHandler);
        modifyPwdLayout.setOnClickListener(clickHandler);
        signOutLayout.setOnClickListener(clickHandler);
        personInfoCenterLayout.setOnClickListener(clickHandler);
        personInfoRuleLayout.setOnClickListener(clickHandler);
        personInfoListLayout.setOnClickListener(clickHandler);
        personInfoShareLayout.setOnClickListener(clickHandler);
        permissionSaveLayout.setOnClickListener(clickHandler);

        // load driver car info
        loadDriverCarInfo();

    }

    /**
     * Each call builds a new RpcServiceFactory and service proxy for the fixed base address and
     * calls getDriverInfo with a null first argument. The result arrives through the callback,
     * which writes to nameText and companyNameText directly, so those fields must still refer to
     * the current views.
     */
    public final void loadDriverCarInfo() {
        Context context = getContext();

        RpcServiceFactory rpcFactory = new RpcServiceFactory(context);
        DriverCarService driverCarService = rpcFactory.newRpcService(DriverCarService.class, "https://api.fleet.example/");
        driverCarService.getDriverInfo(null, new RpcService.Callback<DriverCarResponse>() {
            @Override
            public void onSuccess(DriverCarResponse o) {
                DriverCarResponse response = o;
                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        // handle data
                        String nameStr = response.getData().getDriverName() + "" + getBlankString();
                        nameText.setText(nameStr);
                        String companyName = response.getData().getCompanyName() + getBlankString();
                        companyNameText.setText(companyName);
                        Log.e("app_test", "nameStr = " + nameStr + ", companyName = " + companyName);
                        // Returning here skips the failure logging below, which runs only when the
                        // response is not a success or has no data.
                        return;
                    }
                }
                // When the server sends no message, the common request-failed string is used; this
                // path only logs and leaves the labels showing their previous text.
                String msg = response.getMessage() == null ? context.getString(R.string.common_request_failed) : response.getMessage();
                Log.e("app_test", "getDriverCarInfo : success msg = " + msg + ", status = " + response.getStatus() + ", error = " + response.getError() + ", msg = " + response.getMessage());
            }

            @Override
            public void onFailure(IOException e) {
                // A transport failure is only logged with the exception's message; the labels keep
                // whatever text they had.
                Log.e("app_test", TextUtils2.newBuilder("getDriverCarInfo : onFailure : ")
                        .append(e.getMessage())
                        .toString());
            }
        });
    }

    /**
     * Always returns the empty string; loadDriverCarInfo appends it to both label texts.
     */
    public static String getBlankString() {
        return "";
    }
}
