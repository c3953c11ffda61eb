package com.didi.drivingrecorder.user.lib.ui.activity.fcw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.dr.message.communication.model.EarlyWarningResponse;
import com.didi.drivingrecorder.user.lib.ui.activity.ConnectedBaseActivity;

import androidx.lifecycle.ViewModelProvider;

import fcw.viewmodel.EarlyWarningViewModel;
import fcw.viewmodel.EarlyWarningViewModelFactory;
import ext.core.dvr.user.lib.widget.list.menu.item.MenuListItem;

import java.util.ArrayList;

public class FcwInfoActivity extends ConnectedBaseActivity {

    public static final String EXTRA_FCW_TYPE = "fcw_type";
    public static final String EXTRA_FCW_RESPONSE = "fcw_response";

    public String fcwType;

    public EarlyWarningViewModel viewModel;

    public ArrayList<MenuListItem> items = new ArrayList<>();

    /**
     * A null or empty type returns without opening anything. The response extra is optional and
     * goes in only when non-null.
     */
    public static void start(Activity context, String type, int requestCode, EarlyWarningResponse earlyWarningResponse) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        Intent intent = new Intent(context, FcwInfoActivity.class);
        intent.putExtra(EXTRA_FCW_TYPE, type);
        if (earlyWarningResponse != null) {
            intent.putExtra(EXTRA_FCW_RESPONSE, earlyWarningResponse);
        }
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fcwType = getIntent().getStringExtra(EXTRA_FCW_TYPE);
        String type = this.fcwType;
        // The factory gets the type read from the intent extra, which is null if the activity was
        // started without EXTRA_FCW_TYPE.
        viewModel = new ViewModelProvider(this, new EarlyWarningViewModelFactory(type)).get(EarlyWarningViewModel.class);
        throw null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.cancelPending();
    }

    @Override
    public void finish() {
        // Always reports RESULT_OK with a non-null intent. EXTRA_FCW_RESPONSE is present only when
        // the view model holds a response, so the caller must treat a missing extra as no
        // response.
        Intent intent = new Intent();
        EarlyWarningResponse response = viewModel.earlyWarningResponse.getValue();
        if (response != null) {
            intent.putExtra(EXTRA_FCW_RESPONSE, response);
        }
        setResult(RESULT_OK, intent);
        super.finish();
    }

}
