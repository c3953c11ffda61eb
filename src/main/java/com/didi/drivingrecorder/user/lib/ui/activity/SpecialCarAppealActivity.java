/*
 * Shows the signed-in user's special car appeals in a vertical list and keeps the progress of open
 * appeals up to date. onCreate binds the views, installs an AppealAdapter with no data and
 * requests the whole list once, and its callback replaces the adapter's list through setAppeals.
 * Between onResume and onStop a main-looper handler reruns progressPollRunnable, which asks only
 * for appeals with progress 0 or 1 and copies the returned values into the matching beans in
 * place. One error dialog is kept in errorDialog, closed before a new one opens and when the
 * activity is destroyed.
 */
package com.didi.drivingrecorder.user.lib.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.drivingrecorder.net.http.DDRpcCallback;
import com.didi.drivingrecorder.user.lib.biz.net.request.AppealsProgressRequest;
import com.didi.drivingrecorder.user.lib.biz.net.request.SCAppealListRequest;
import com.didi.drivingrecorder.user.lib.biz.net.response.SCAppealListResponse;
import com.didi.drivingrecorder.user.lib.biz.net.response.SpecialCarAppealBean;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didichuxing.omega.sdk.Omega;

import common.util.CommonUtils;

import app.json2.GsonProvider;
import com.garmetro.fleetdriver.user.R;
import app.download.res.anim.StringIds;
import app.rpc.RecordApi;
import app.appeal.list.AppealAdapter;
import app.ui.marker.AppealAdapterCallback;
import app.ui.listeners.AppealDialogButtonListener;
import app.ui.decor.ConfirmDialogFragment;
import app.ui.decor.SpacingDecoration;
import app.util.Logger2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class SpecialCarAppealActivity extends BaseActivity {
    public ImageView backButton;
    /**
     * The error dialog currently shown, if any; replaced by showErrorDialog and dismissed in
     * onDestroy.
     */
    public ConfirmDialogFragment errorDialog;
    public AppealAdapter appealAdapter;
    public TextView descriptionView;
    public RecyclerView recyclerView;
    /**
     * Bound to the main looper, so progressPollRunnable always runs on the UI thread.
     */
    public Handler pollHandler = new Handler(Looper.getMainLooper());
    public DDRpcCallback<SCAppealListResponse> appealListCallback = new DDRpcCallback<SCAppealListResponse>() {
        @Override
        public void onSuccess(SCAppealListResponse response) {
            super.onSuccess(response);
            Logger2.logInfo("dru_appeal", "SpecialCarAppealActivity  request  success====" + GsonProvider.toJson(response));
            if (response != null) {
                // Status 0 is taken as success and its result becomes the list. A non-zero status,
                // a null response or a network failure all go through setAppeals(null), which
                // clears the list and still counts as a finished load.
                if (response.getStatus() == 0) {
                    SpecialCarAppealActivity.setAppeals(SpecialCarAppealActivity.this, response.getResult());
                } else {
                    SpecialCarAppealActivity.setAppeals(SpecialCarAppealActivity.this, null);
                }
            } else {
                SpecialCarAppealActivity.setAppeals(SpecialCarAppealActivity.this, null);
            }
        }

        @Override
        public void onFailure(IOException e) {
            super.onFailure(e);
            Logger2.logError("dru_appeal", "SpecialCarAppealActivity  fail " + e);
            SpecialCarAppealActivity.setAppeals(SpecialCarAppealActivity.this, null);
        }
    };
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SpecialCarAppealActivity.this.finish();
        }
    };
    public View.OnClickListener instructionsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A click event is tracked before the instructions page opens in WebViewActivity, and
            // a show event right after the start request.
            Omega.trackEvent("car_recorder_home_evidence_detail_ck");
            WebViewActivity.startWithTitle(SpecialCarAppealActivity.this, SpecialCarAppealActivity.this.getString(StringIds.dru_sc_appeal_instructions), CommonUtils.getH5Url("h5/drivingRecorderUser/appealInstructions"));
            Omega.trackEvent("car_recorder_home_evidence_detail_sw");
        }
    };
    // Polls the progress of appeals that are still pending every 10 seconds
    public Runnable progressPollRunnable = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself before any check, so the 10 second loop keeps going even when the
            // adapter is missing or nothing is pending; only removeCallbacks in onResume or onStop
            // ends it.
            SpecialCarAppealActivity.this.pollHandler.postDelayed(SpecialCarAppealActivity.this.progressPollRunnable, 10000);
            if (SpecialCarAppealActivity.this.appealAdapter == null) {
                return;
            }
            ArrayList<Long> appealIds = null;
            // appealIds stays null when the list is null or empty, and ends up empty when no
            // appeal has progress 0 or 1; in both cases no request is sent. Example: rows with
            // progress 0, 2 and 1 produce a request for the first and third ids only.
            if (SpecialCarAppealActivity.this.appealAdapter.appeals != null && !SpecialCarAppealActivity.this.appealAdapter.appeals.isEmpty()) {
                appealIds = new ArrayList<>();
                Iterator iterator = SpecialCarAppealActivity.this.appealAdapter.appeals.iterator();
                while (iterator.hasNext()) {
                    SpecialCarAppealBean bean = (SpecialCarAppealBean) iterator.next();
                    if (bean.getProgress() == 0 || bean.getProgress() == 1) {
                        appealIds.add(Long.valueOf(bean.getAppealId()));
                    }
                }
            }
            if (appealIds != null && !appealIds.isEmpty()) {
                Logger2.logInfo("dru_appeal", " 轮询进度  === ids.size()===" + appealIds.size());
                AppealsProgressRequest appealsProgressRequest = new AppealsProgressRequest();
                appealsProgressRequest.setAppealIds(appealIds);
                appealsProgressRequest.setJsUid(OneLoginFacade.getStore().getUid());
                CommonUtils.createService(RecordApi.class, SpecialCarAppealActivity.this.getApplicationContext(), appealsProgressRequest, false).getAppealsProgress(appealsProgressRequest, SpecialCarAppealActivity.this.progressCallback);
            }
        }
    };
    public DDRpcCallback<SCAppealListResponse> progressCallback = new DDRpcCallback<SCAppealListResponse>() {
        @Override
        public void onSuccess(SCAppealListResponse response) {
            super.onSuccess(response);
            Logger2.logInfo("dru_appeal", "SpecialCarAppealActivity  request  success==" + GsonProvider.toJson(response));
            if (response == null) {
                return;
            }
            // Only a successful, non-empty result changes anything. A null response, another
            // status or a failure leaves the list as it was, unlike the first load, which clears
            // it.
            if (response.getStatus() == 0 && response.getResult() != null && !response.getResult().isEmpty()) {
                if (SpecialCarAppealActivity.this.appealAdapter != null) {
                    ArrayList<SpecialCarAppealBean> result = response.getResult();
                    if (SpecialCarAppealActivity.this.appealAdapter.appeals != null && !SpecialCarAppealActivity.this.appealAdapter.appeals.isEmpty() && result != null && !result.isEmpty()) {
                        Iterator iterator = SpecialCarAppealActivity.this.appealAdapter.appeals.iterator();
                        while (iterator.hasNext()) {
                            SpecialCarAppealBean bean = (SpecialCarAppealBean) iterator.next();
                            // Beans are matched by appeal id and updated in place, so the adapter
                            // keeps its own objects and row order. Result ids that match no row
                            // are ignored, and rows with no update keep their old values. The
                            // nested loop makes rows times results comparisons.
                            for (SpecialCarAppealBean update : result) {
                                if (bean.getAppealId() == update.getAppealId()) {
                                    bean.setProgress(update.getProgress());
                                    bean.setFail(update.getFail());
                                    bean.setSuccess(update.getSuccess());
                                    bean.setTotal(update.getTotal());
                                }
                            }
                        }
                        // One full refresh after all matches, rather than one per changed row.
                        SpecialCarAppealActivity.this.appealAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onFailure(IOException e) {
            super.onFailure(e);
            Logger2.logError("dru_appeal", "SpecialCarAppealActivity  rollCallback " + e);
        }
    };
    /**
     * Created during field initialisation, before onCreate, so it already exists when onCreate
     * builds the adapter with it.
     */
    public AppealAdapterCallback adapterListener = new AppealCallback(this);

    /**
     * What AppealAdapter's rows call back to: the activity that shows their dialogs.
     */
    public static class AppealCallback implements AppealAdapterCallback {
        public final SpecialCarAppealActivity activity;

        public AppealCallback(SpecialCarAppealActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Replaces the whole list, and null is accepted as "no appeals". loadState rises on every
     * replacement, whether the request succeeded or not, so the empty view shows after the first.
     */
    public static void setAppeals(SpecialCarAppealActivity activity, ArrayList appeals) {
        // Reads appealAdapter without a null check, so this must not run before onCreate has
        // created the adapter.
        AppealAdapter adapter = activity.appealAdapter;
        adapter.loadState++;
        adapter.appeals = appeals;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        CommonUtils.setStatusBarColor(this, getResources().getColor(R.color.dru_bg_titlebar), 0);
        setContentView(R.layout.activity_specialcar_appeal);
        this.backButton = findViewById(R.id.back);
        this.descriptionView = findViewById(R.id.description);
        this.recyclerView = findViewById(R.id.recyclerview);
        // Rows run top to bottom without reversing, and SpacingDecoration is set to vertical to
        // match.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        SpacingDecoration spacingDecoration = new SpacingDecoration(this);
        spacingDecoration.orientation = RecyclerView.VERTICAL;
        this.recyclerView.addItemDecoration(spacingDecoration);
        this.backButton.setOnClickListener(this.backClickListener);
        this.descriptionView.setOnClickListener(this.instructionsClickListener);
        // The adapter starts with a null list and gets data only when appealListCallback calls
        // setAppeals.
        this.appealAdapter = new AppealAdapter(this, null, this.adapterListener);
        this.recyclerView.setAdapter(this.appealAdapter);
        SCAppealListRequest appealListRequest = new SCAppealListRequest();
        appealListRequest.setJsUid(OneLoginFacade.getStore().getUid());
        // The list is requested once per creation; later changes arrive only through polling,
        // which updates existing rows but never adds or removes them.
        CommonUtils.createService(RecordApi.class, getApplicationContext(), appealListRequest, false).getAppealList(appealListRequest, this.appealListCallback);
        Omega.trackEvent("car_recorder_home_evidence_sw");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing with state loss allowed lets this run after the instance state has been
        // saved, and any exception is only printed so destruction goes on.
        try {
            if (this.errorDialog != null) {
                this.errorDialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first keeps a single polling chain if onResume runs again without an onStop in
        // between, and post rather than postDelayed makes the first poll run right away.
        this.pollHandler.removeCallbacks(this.progressPollRunnable);
        this.pollHandler.post(this.progressPollRunnable);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Polling halts while the screen is not visible; onResume starts it again.
        this.pollHandler.removeCallbacks(this.progressPollRunnable);
    }

    public final void dismissErrorDialog() {
        try {
            if (this.errorDialog != null) {
                this.errorDialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes any earlier dialog first, so errorDialog only ever refers to the newest one, then
     * shows a cancelable confirm dialog with the given message. Any exception while building or
     * showing it is printed and swallowed.
     */
    public static void showErrorDialog(SpecialCarAppealActivity activity, String message) {
        activity.dismissErrorDialog();
        try {
            activity.errorDialog = new ConfirmDialogFragment();
            activity.errorDialog.setCancelable(true);
            activity.errorDialog.setMessage(message);
            ConfirmDialogFragment dialog = activity.errorDialog;
            String buttonText = activity.getString(StringIds.dru_sc_i_know);
            int buttonColor = Color.parseColor("#ff7e33");
            AppealDialogButtonListener buttonListener = new AppealDialogButtonListener(activity);
            // Only the cancel button is configured here: it gets the dru_sc_i_know text, an orange
            // colour and an AppealDialogButtonListener for this activity, all set directly on the
            // fragment's fields.
            dialog.cancelText = buttonText;
            dialog.cancelTextColor = buttonColor;
            dialog.cancelListener = buttonListener;
            activity.errorDialog.show(activity.getFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
