/*
 * Shows the personal information management menu. onCreate binds eleven row views, sets one shared
 * ItemClickListener on each, and wires the back arrow to InfoManagerFinishListener. The listener
 * compares the clicked view by identity against each stored row to pick the destination. The
 * query, modify, backup, authorization and permission rows open native activities, sign-out opens
 * a logoff dialog, and deletion opens a tip dialog. The consultation and policy rows open web
 * pages in WebViewActivity or DiWebViewActivity.
 */
package com.garmetro.fleetdriver.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.didi.drivingrecorder.user.lib.ui.activity.WebViewActivity;
import com.didi.drivingrecorder.user.lib.widget.view.TitleBar;
import com.garmetro.fleetdriver.user.R;
import com.garmetro.fleetdriver.user.grant.RevokeManageActivity;
import com.garmetro.fleetdriver.user.permui.PermissionManageActivity;

import app.privacy.LogoffDialog;
import app.login.check.InfoManagerFinishListener;
import app.login.action.CommonDialog;

/**
 * 个人信息管理中心activity
 */
public class InfoManagerActivity extends FragmentActivity {

    /**
     * Log tag for lifecycle messages.
     */
    public String tag = InfoManagerActivity.class.getSimpleName();

    public ViewGroup queryLayout;
    public ViewGroup modifyLayout;
    public ViewGroup deleteLayout;
    public ViewGroup authoryManagerLayout;
    public ViewGroup permissionManageLayout;
    public ViewGroup backupDownloadLayout;
    public ViewGroup signOutLayout;
    public ViewGroup userRightsConsultLayout;
    /**
     * Each row field is compared by identity in ItemClickListener, so a row is handled only if it
     * is both assigned in onCreate and given the listener.
     */
    public ViewGroup personalInfoCollectionLayout,thirdInfoShareLayout,processRuleLayout;

    /**
     * Set to this in onCreate and passed to LogoffDialog from the inner listener.
     */
    public FragmentActivity activity;
    /**
     * Starts the screen with no extras; DiWebViewActivity also calls it from its info-manage
     * route.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InfoManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        setContentView(R.layout.activity_info_manager);


        TitleBar mTitleBar = findViewById(R.id.titlebar);
        mTitleBar.setTitleText(R.string.persion_info_manager_center);
        mTitleBar.setLeftImageBackground(R.mipmap.nav_back);
        InfoManagerFinishListener infoManagerFinishListener = new InfoManagerFinishListener(this);
        mTitleBar.setLeftImageClick(infoManagerFinishListener);
        Log.e(tag, "onCreate-----");
        queryLayout = findViewById(R.id.persion_info_query_layout);
        modifyLayout = findViewById(R.id.persion_info_modify_layout);
        deleteLayout = findViewById(R.id.persion_info_delete_layout);
        authoryManagerLayout = findViewById(R.id.authory_manager_layout);
        permissionManageLayout = findViewById(R.id.permission_manage_layout);
        backupDownloadLayout = findViewById(R.id.persion_info_backup_download_layout);
        signOutLayout = findViewById(R.id.sign_out_layout);
        userRightsConsultLayout = findViewById(R.id.user_rights_consult_layout);
        personalInfoCollectionLayout = findViewById(R.id.persional_info_collection_layout);
        thirdInfoShareLayout = findViewById(R.id.third_info_share_layout);
        processRuleLayout = findViewById(R.id.persional_info_process_rule_layout);
        // One listener instance serves all rows; onClick decides which row was tapped.
        ItemClickListener clickListener = new ItemClickListener();
        queryLayout.setOnClickListener(clickListener);
        modifyLayout.setOnClickListener(clickListener);
        deleteLayout.setOnClickListener(clickListener);
        authoryManagerLayout.setOnClickListener(clickListener);
        permissionManageLayout.setOnClickListener(clickListener);
        backupDownloadLayout.setOnClickListener(clickListener);
        signOutLayout.setOnClickListener(clickListener);
        userRightsConsultLayout.setOnClickListener(clickListener);
        personalInfoCollectionLayout.setOnClickListener(clickListener);
        thirdInfoShareLayout.setOnClickListener(clickListener);
        processRuleLayout.setOnClickListener(clickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(tag, "onResume-----");
    }

    public class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The row checks run in order, and at most one branch matches because each row is a
            // distinct view.
            if (v == queryLayout) {
                PersionInfoActivity.launch(InfoManagerActivity.this);
            } else if (v == modifyLayout) {
                InfoModifyActivity.start(InfoManagerActivity.this);
            } else if (v == deleteLayout) {
                // Deletion only shows an explanation dialog; no data is removed here.
                showTipDialog(getString(R.string.persion_info_delete), getString(R.string.persion_info_delete_des));
            } else if (v == authoryManagerLayout) {
                // The Intent takes only its package from the context, so the application context
                // works here.
                startActivity(new Intent(getApplication(), RevokeManageActivity.class));
            } else if (v == permissionManageLayout) {
                Log.e("test", "permissionManageLayout");
                Intent intent = new Intent();
                intent.setClassName(InfoManagerActivity.this, PermissionManageActivity.class.getName());
                startActivity(intent);
            } else if (v == backupDownloadLayout) {
                PersionInfoBackupActivity.launch(InfoManagerActivity.this);
            } else if (v == signOutLayout) {
                // Sign-out opens the logoff dialog on the activity stored in the activity field.
                Log.e("test", "customerServiceLayout");
                new LogoffDialog(activity).showDialog();
            } else if (v == userRightsConsultLayout) {
                String url = "https://s.example/e1qYCT";
                WebViewActivity.startWithUrl(InfoManagerActivity.this, url);
            } else if (v == personalInfoCollectionLayout) {
                Log.e("test", "persional_info_collection_layout");
                // Uses the same title and URL as DiWebViewActivity's collect route, so this page
                // also receives the login token when opened from here.
                DiWebViewActivity.start(InfoManagerActivity.this, getString(R.string.persional_info_collection), "https://h5.example/h5/personalInfo.html#/inventory/fleetDriver");
            } else if (v == thirdInfoShareLayout) {
                Log.e("test", "third_info_share_layout");
                // Opens the third-party sharing policy page in DiWebViewActivity, with its title
                // taken from the string resource.
                DiWebViewActivity.start(InfoManagerActivity.this, getString(R.string.third_info_share), "https://page.example/driver-activity-biz/baichuan-policy-agreement/index.html?mode=2&bc_appid=YOUR_APP_ID&bc_scene=rely&lang=zh-CN");
            } else if (v == processRuleLayout) {
                Log.e("test", "persional_info_process_rule_layout");
                DiWebViewActivity.start(InfoManagerActivity.this, getString(R.string.persional_info_process_rule), "https://s.example/P1Ssqg");
            }
        }
    }

    public void showTipDialog(String title, String msg) {
        // Follows the same rules as the tip dialog in AuthoryManagerActivity: it is skipped when
        // both strings are empty, and the title view is made visible only when a title is given.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(msg)) {
            return;
        }
        CommonDialog.Builder builder = new CommonDialog.Builder(InfoManagerActivity.this);
        if (!TextUtils.isEmpty(title)) {
            builder.titleView.setText(title);
            builder.titleView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(msg)) {
            builder.messageView.setText(msg);
        }
        String knowStr = getString(R.string.known);
        builder.confirmView.setText(knowStr);
        // With no listener, the confirm button runs only what CommonDialog does on its own.
        builder.clickListener = null;
        CommonDialog dialog = builder.build();
        dialog.show();
    }
}
