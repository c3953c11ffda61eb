/*
 * Shows a banner for the latest appeal evidence upload and refreshes it by polling while the view
 * is attached to a window. refreshTask sends a LatestAppealRequest for the stored uid.
 * appealCallback compares the returned record with the one kept in appealBean. updateView then
 * picks the icon, text and progress bar from the record's progress code. The finished codes 2 and
 * 3 are shown only on the poll where they follow 0 or 1, and clicking the banner opens
 * SpecialCarAppealActivity.
 */
package com.didi.drivingrecorder.user.lib.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.drivingrecorder.net.http.DDRpcCallback;
import com.didi.drivingrecorder.user.lib.biz.net.request.LatestAppealRequest;
import com.didi.drivingrecorder.user.lib.biz.net.response.SpecialCarAppealBean;
import com.didi.drivingrecorder.user.lib.biz.net.response.SpecialCarAppealResponse;
import com.didi.drivingrecorder.user.lib.ui.activity.SpecialCarAppealActivity;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didichuxing.omega.sdk.Omega;

import common.util.CommonUtils;

import app.json2.GsonProvider;
import com.garmetro.fleetdriver.user.R;
import app.download.res.anim.StringIds;
import app.util.Logger2;
import app.rpc.RecordApi;

import java.io.IOException;

/**
 * 专车申诉消息通知
 */
public class SpecialCarAppealNoticeView extends RelativeLayout {

	/**
	 * These three are found in onFinishInflate, and updateView uses them, so that call must have
	 * happened first.
	 */
	public ProgressBar progressBar;
	public ImageView leftIcon;
	public TextView contentText;

	/**
	 * The last record received, used to detect a change from 0 or 1 to 2 or 3 and read by the
	 * click handler.
	 */
	public SpecialCarAppealBean appealBean = null;
	/**
	 * Inflating with a non-null root attaches the layout and returns that root, so this is the
	 * view itself and hiding it hides the whole banner.
	 */
	public View rootView = null;
	/**
	 * Bound to the main looper so refreshTask runs on the UI thread.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Started by onAttachedToWindow, then reposts itself every 10000 ms whether or not a request
	 * was sent. Only the removal in onDetachedFromWindow ends the loop.
	 */
	public Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			String uid = OneLoginFacade.getStore().getUid();
			Logger2.logInfo("kmt", "SpecialCarAppealNoticeView uid = " + uid);
			// Sends no request when the uid is empty or equals "-1".
			if (!TextUtils.isEmpty(uid) && !"-1".equals(uid)) {
				LatestAppealRequest requesrt = new LatestAppealRequest();
				requesrt.setJsUid(OneLoginFacade.getStore().getUid());
				CommonUtils.createService(RecordApi.class, getContext().getApplicationContext(), requesrt, false).getLatestAppeal(requesrt, appealCallback);
			}
			handler.postDelayed(refreshTask, 10000L);
		}
	};
	public DDRpcCallback<SpecialCarAppealResponse> appealCallback = new DDRpcCallback<SpecialCarAppealResponse>() {
		@Override
		public void onSuccess(SpecialCarAppealResponse specialCarAppealResponse) {
			super.onSuccess(specialCarAppealResponse);
			Logger2.logInfo("kmt", new StringBuilder("SpecialCarAppealNoticeView  request  success==").append(GsonProvider.toJson(specialCarAppealResponse)).toString());
			if (specialCarAppealResponse == null) {
				return;
			}
			// A response with any other status leaves appealBean and the banner unchanged.
			if (specialCarAppealResponse.getStatus() == 0) {
				SpecialCarAppealBean loadPicCount = specialCarAppealResponse.getResult();
				// A missing result clears the stored record and hides the banner.
				if (loadPicCount == null) {
					appealBean = null;
					updateView(loadPicCount, false);
					return;
				}
				// The first record seen is shown without tracking, so a 2 or 3 that arrives first
				// stays hidden.
				if (appealBean == null) {
					appealBean = loadPicCount;
					updateView(loadPicCount, false);
					return;
				}
				// Catches the step from unfinished to finished, so a previous 1 and a new 2 shows
				// the success banner. On the next poll the previous value is already 2, so the
				// code falls through with isTrack false and the banner hides again about 10
				// seconds later.
				if (appealBean.getProgress() == 1 || appealBean.getProgress() == 0) {
					if (loadPicCount.getProgress() == 2 || loadPicCount.getProgress() == 3) {
						appealBean = loadPicCount;
						updateView(loadPicCount, true);
						return;
					}
				}
				appealBean = loadPicCount;
				updateView(loadPicCount, false);
			}
		}

		@Override
		public void onFailure(IOException e) {
			super.onFailure(e);
			Logger2.logError("kmt", "SpecialCarAppealNoticeView  fail " + e);
		}
	};

	public SpecialCarAppealNoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rootView = LayoutInflater.from(context).inflate(R.layout.view_specailcar_appleal_notice, this);
	}

	/**
	 * isTrack decides only whether codes 2 and 3 are displayed; codes 0 and 1 show either way, and
	 * any other code hides the view.
	 */
	public final void updateView(SpecialCarAppealBean result, boolean isTrack) {
		if (result == null) {
			rootView.setVisibility(GONE);
			return;
		}
		switch (result.getProgress()) {
			case 0:
				rootView.setVisibility(VISIBLE);
				progressBar.setVisibility(GONE);
				leftIcon.setImageResource(R.drawable.icon_sc_notice_warning);
				contentText.setText(StringIds.dru_sc_notice_notbegin);
				break;
			case 1:
				rootView.setVisibility(VISIBLE);
				progressBar.setVisibility(VISIBLE);
				progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_sc_notice_uploading));
				progressBar.setMax(result.getTotal());
				progressBar.setProgress(result.getSuccess());
				leftIcon.setImageResource(R.drawable.icon_sc_notice_uploading);
				// Multiplies in float so that integer division does not cut the ratio to 0; 3 of 8
				// gives 37.5, which is cast to 37 and shown as 37%.
				int progress = (int) (result.getSuccess() * 1.0f / result.getTotal() * 100);
				contentText.setText(String.format(getContext().getString(StringIds.dru_sc_notice_uploading), progress + "%"));
				break;
			case 2:
				if (!isTrack) {
					rootView.setVisibility(GONE);
					return;
				}
				rootView.setVisibility(VISIBLE);
				progressBar.setVisibility(GONE);
				leftIcon.setImageResource(R.drawable.icon_sc_notice_success);
				contentText.setText(StringIds.dru_sc_notice_success);
				break;
			case 3:
				if (!isTrack) {
					rootView.setVisibility(GONE);
					return;
				}
				rootView.setVisibility(VISIBLE);
				progressBar.setVisibility(VISIBLE);
				progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_sc_notice_fail));
				progressBar.setMax(result.getTotal());
				progressBar.setProgress(result.getSuccess());
				leftIcon.setImageResource(R.drawable.icon_sc_notice_fail);
				contentText.setText(StringIds.dru_sc_notice_fail);
				break;
			default:
				rootView.setVisibility(GONE);
				break;
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Polling runs while the view is attached; onDetachedFromWindow ends it.
		handler.removeCallbacks(refreshTask);
		handler.post(refreshTask);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Logger2.logInfo("kmt", "SpecialCarAppealNoticeView_onDetachedFromWindow");
		handler.removeCallbacks(refreshTask);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		progressBar = findViewById(R.id.progressbar);
		leftIcon = findViewById(R.id.left);
		contentText = findViewById(R.id.content);
		// The listener goes on the root, which is this view, so a tap anywhere on the banner opens
		// the activity.
		rootView.setOnClickListener(clickListener);
	}

	public View.OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getContext(), SpecialCarAppealActivity.class);
			getContext().startActivity(intent);
			if (appealBean != null) {
				// A finished record is hidden as soon as it is opened, without waiting for the
				// next poll.
				if (appealBean.getProgress() == 2 || appealBean.getProgress() == 3) {
					rootView.setVisibility(GONE);
				}
			}
			Omega.trackEvent("car_recorder_home_evidence_progressbar_ck");
		}
	};
}
