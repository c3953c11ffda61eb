/*
 * Runs the two camera checks of a device setup flow as a state machine held in cameraState and
 * detectState. The order is a guide for the inside camera, the inside check, a guide for the
 * outside camera, the outside check, then OneDetectionActivity. goNext moves between the four
 * camera states, updateViews redraws the whole screen from the two fields, and startFetchPhoto
 * asks the presenter's handler for a photo. The presenter reports back through showPhoto,
 * showFailedPhoto, showSuccess and showError, which set the fields and redraw. Button taps are
 * routed by the button's current text, so the labels set in updateViews decide what each tap does.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.check.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.drivingrecorder.user.lib.biz.model.BlackBoxData;
import com.didi.drivingrecorder.user.lib.jsbridge.response.GetCameraPhotoResponse;
import com.didi.drivingrecorder.user.lib.ui.activity.check.BaseCheckActivity;
import com.didi.drivingrecorder.user.lib.ui.activity.check.onehelp.OneDetectionActivity;
import com.didi.drivingrecorder.user.lib.widget.view.BlackBoxImageView;
import com.didi.drivingrecorder.user.lib.widget.view.BlackBoxProgressBar;
import com.didi.drivingrecorder.user.lib.widget.view.TitleBar;

import androidx.fragment.app.FragmentTransaction;
import common.util.CommonUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garmetro.fleetdriver.user.R;
import app.download.res.anim.StringIds;
import connect.config.ConnectConfigManager;
import app.ui.check.camera.CameraExampleFragment;
import app.camera.detection.CameraDetectionPresenter;
import app.camera.detection.CameraDetectionPresenterImpl;
import app.camera.detection.CameraDetectionView;
import app.control.check.ControlStep;
import app.util.DateUtils;
import app.ui.dialog.CommonDialog;
import app.ui.listener.BaseClickListener;

public class CameraDetectionActivity extends BaseCheckActivity implements CameraDetectionView {
    /**
     * Bitmap last shown through showPhoto, kept so it can be recycled when the next photo replaces
     * it.
     */
    public Bitmap lastBitmap;
    public CameraDetectionPresenter presenter;
    public TextView resultHintText;
    public TextView exampleText;
    public ViewGroup guideContainer;
    public View nextDivider;
    /**
     * Photo accepted for the check on screen; the confirm tap sends it to the presenter, and null
     * means no photo is ready yet.
     */
    public GetCameraPhotoResponse photoResponse;
    /**
     * Set by showError and shown under the failure title; showSuccess clears it.
     */
    public String failReason;
    /**
     * Each guide fragment is created once and reused every time updateViews shows its guide state.
     */
    public CameraExampleFragment insideGuideFragment;
    public CameraExampleFragment outsideGuideFragment;
    /**
     * Button labels read from resources in onCreate; the click listener compares a tapped button's
     * text against them, so they must be set before any click can arrive.
     */
    public String startDetectText;
    public String detectOkText;
    public String retryText;
    public String nextText;
    public String skipText;
    public TitleBar titleBar;
    public LinearLayout nextLayout;
    public TextView retryButton;
    public TextView nextButton;
    public BlackBoxProgressBar progressBar;
    public TextView loadStateText;
    public TextView autoHintText;
    public ViewGroup resultLayout;
    public BlackBoxImageView resultImage;
    public ImageView photoImage;
    public ImageView cameraBackground;
    public ViewGroup middleLayout;
    // 1 inside camera check, 2 outside camera check, 3 inside camera guide, 4 outside camera guide
    public int cameraState = 3;
    // 0 waiting for result, 1 passed, 2 failed
    public int detectState = 0;
    /**
     * Retry and next are dispatched by their current label, not by which view was tapped: in the
     * failed state the retry view shows the skip label and the next view shows the retry label.
     * Each label tap is logged through the presenter with its text before it is handled.
     */
    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onViewClick(View view) {
            CameraDetectionActivity activity = CameraDetectionActivity.this;
            if (view != activity.retryButton && view != activity.nextButton) {
                if (view == activity.titleBar.getRightText()) {
                    activity.onBackPressed();
                } else if (view == activity.exampleText) {
                    CameraDetectionExampleActivity.start(activity, activity.cameraState, activity.getBlackBoxData());
                }
            } else if (view instanceof TextView) {
                String text = ((TextView) view).getText().toString();
                ((CameraDetectionPresenterImpl) activity.presenter).uploadLog(activity.getBlackBoxData(), text);
                // On a guide screen (state 3 or 4) the next button carries the start label, and
                // goNext moves to the matching check and starts fetching.
                if (activity.startDetectText.equals(text)) {
                    goNext(activity);
                } else if (activity.detectOkText.equals(text)) {
                    ((CameraDetectionPresenterImpl) activity.presenter).uploadLog(activity.getBlackBoxData(), "\u6821\u9a8c\u56fe\u7247");
                    // photoResponse stays null until showPhoto accepts a photo for the
                    // current camera, and startFetchPhoto clears it. A confirm tap before a photo
                    // arrives does nothing.
                    GetCameraPhotoResponse response = activity.photoResponse;
                    if (response != null) {
                        // Only "end" (inside) and "front" (outside) start a check; any other
                        // direction is ignored. Retry stays unclickable until showSuccess or
                        // showError turns it back on.
                        switch (response.getDirection()) {
                            case "end":
                                ((CameraDetectionPresenterImpl) activity.presenter).stopTimers();
                                ((CameraDetectionPresenterImpl) activity.presenter).detectBackCamera(activity.photoResponse, activity.getBlackBoxData());
                                activity.retryButton.setClickable(false);
                                break;
                            case "front":
                                ((CameraDetectionPresenterImpl) activity.presenter).stopTimers();
                                ((CameraDetectionPresenterImpl) activity.presenter).detectFrontCamera(activity.photoResponse, activity.getBlackBoxData());
                                activity.retryButton.setClickable(false);
                                break;
                            default:
                                break;
                        }
                    }
                } else if (activity.retryText.equals(text)) {
                    // Back to waiting on the same camera: redraw first, then clear the old photo
                    // and start a new fetch.
                    activity.detectState = 0;
                    activity.updateViews();
                    activity.startFetchPhoto();
                } else if (activity.nextText.equals(text) || activity.skipText.equals(text)) {
                    // Next (after a pass) and skip (after a fail) both advance; goNext records
                    // whether this check passed.
                    goNext(activity);
                }
            }
        }
    };

    /**
     * The data travels under the "black_box_data" extra, the same key the example activity uses.
     */
    public static void start(Context context, BlackBoxData data) {
        Intent intent = new Intent(context, CameraDetectionActivity.class);
        intent.putExtra("black_box_data", data);
        context.startActivity(intent);
    }

    @Override
    public void showPhoto(GetCameraPhotoResponse response) {
        // A photo is accepted only if it matches the check on screen: the inside check (1) wants
        // direction "end" and the outside check (2) wants "front". For example, a "front" photo
        // arriving while cameraState is 1 is dropped, and photoResponse keeps its old value.
        boolean insidePhoto = this.cameraState == 1 && "end".equals(response.getDirection());
        boolean outsidePhoto = this.cameraState == 2 && "front".equals(response.getDirection());
        if (insidePhoto || outsidePhoto) {
            hideLoadState();
            this.photoResponse = response;
            showPhoto(response.getFilePath(), response.getBitmap());
        }
    }

    /**
     * If the layout has no params yet, new ones are created with width MATCH_PARENT and the
     * given height.
     */
    public final void setMiddleHeight(int height) {
        ViewGroup.LayoutParams layoutParams = this.middleLayout.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            layoutParams.height = height;
        }
        // setLayoutParams is called even when the existing params were changed in place, so the
        // view lays out again with the new height.
        this.middleLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void showError(String reason) {
        // Results that arrive after the screen has started finishing are dropped, so no views are
        // touched then.
        if (isFinishing()) {
            return;
        }
        // Re-enables the retry view that the confirm tap disabled.
        this.retryButton.setClickable(true);
        this.failReason = reason;
        // The state is set before updateViews, so the redraw picks the failed layout with the skip
        // and retry labels.
        this.detectState = 2;
        hideLoadState();
        updateViews();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never closes the screen directly; the callback given here
        // uploads the title bar's right label as a log entry.
        showQuitDialog(new CommonDialog.ButtonCallback() {
            @Override
            public void onButtonClick(CommonDialog dialog) {
                CameraDetectionActivity activity = CameraDetectionActivity.this;
                BlackBoxData data = activity.getBlackBoxData();
                String text = activity.titleBar.getRightText().getText().toString();
                ((CameraDetectionPresenterImpl) activity.presenter).uploadLog(data, text);
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_camera_detection);
        // Labels come first because the listener registered below compares against them.
        this.startDetectText = getResources().getString(StringIds.camera_detection_start_detect);
        this.detectOkText = getResources().getString(StringIds.camera_detection_detect_ok);
        this.retryText = getResources().getString(StringIds.camera_detection_retry);
        this.nextText = getResources().getString(StringIds.black_btn_next);
        this.skipText = getResources().getString(StringIds.camera_detection_jump);
        this.progressBar = findViewById(R.id.progress_bar);
        this.resultLayout = findViewById(R.id.layout_result);
        this.resultImage = findViewById(R.id.blackbox_imageview);
        this.autoHintText = findViewById(R.id.text_auto_hint);
        this.titleBar = findViewById(R.id.title_bar);
        this.titleBar.hideLeftImage();
        this.titleBar.setRightText(StringIds.check_quit);
        this.nextLayout = findViewById(R.id.layout_next);
        this.retryButton = findViewById(R.id.text_retry);
        this.nextButton = findViewById(R.id.text_next);
        this.middleLayout = findViewById(R.id.layout_middle);
        this.loadStateText = findViewById(R.id.text_load_state);
        this.photoImage = findViewById(R.id.image_center);
        this.cameraBackground = findViewById(R.id.image_avatar);
        this.resultHintText = findViewById(R.id.text_result_hint);
        this.exampleText = findViewById(R.id.text_example);
        this.guideContainer = findViewById(R.id.layout_container);
        this.nextDivider = findViewById(R.id.line_above_next);
        this.titleBar.setRightTextClick(this.clickListener);
        this.exampleText.setOnClickListener(this.clickListener);
        this.retryButton.setOnClickListener(this.clickListener);
        this.nextButton.setOnClickListener(this.clickListener);
        // Created after all views are found; its callbacks into this activity touch those views.
        this.presenter = new CameraDetectionPresenterImpl(this);
        // Every fresh start begins on the inside-camera guide in the waiting state.
        this.cameraState = 3;
        this.detectState = 0;
        updateViews();
        // Refreshed here, before startFetchPhoto first reads cameraDetectTimeout from the same
        // manager.
        ConnectConfigManager.getInstance().refresh();
        String deviceId = getBlackBoxData().getDeviceId();
        ((CameraDetectionPresenterImpl) this.presenter).checkControlState(deviceId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter's timers and cancels its pending detection step, so neither is left
        // running after the screen is gone.
        CameraDetectionPresenterImpl presenterImpl = (CameraDetectionPresenterImpl) this.presenter;
        presenterImpl.stopTimers();
        ControlStep detectionTask = presenterImpl.detector;
        if (detectionTask != null) {
            detectionTask.cancel();
        }
    }

    public void hideLoadState() {
        this.loadStateText.setText("");
    }

    public void showLoadState() {
        this.loadStateText.setText("");
    }

    /**
     * The photo fetch is time limited while a positive camera-detect timeout is configured.
     */
    public boolean needPhotoTimeout() {
        return ConnectConfigManager.getInstance().cameraDetectTimeout > 0;
    }

    public final void startFetchPhoto() {
        // Clearing the photo first makes a confirm tap do nothing until showPhoto accepts a new
        // photo, and lets showFailedPhoto report failures again.
        this.photoResponse = null;
        showLoadState();
        this.photoImage.setVisibility(View.GONE);
        ((CameraDetectionPresenterImpl) this.presenter).stopTimers();
        // Handler messages: 1 inside photo, 2 outside photo, 10 timeout
        if (this.cameraState == 1) {
            // Inside check: logs the request time, arms the optional timeout, then posts message 1
            // to start the fetch.
            boolean timeoutEnabled = needPhotoTimeout();
            CameraDetectionPresenterImpl presenterImpl = (CameraDetectionPresenterImpl) this.presenter;
            presenterImpl.logBuilder.append("getInsideCameraPic,time:").append(DateUtils.getCurrentTime());
            presenterImpl.timeLimited = timeoutEnabled;
            if (timeoutEnabled) {
                // Any earlier timeout message is removed before the new one is posted, so only one
                // countdown runs; the delay is cameraDetectTimeout in milliseconds, so 15000 waits
                // 15 seconds.
                presenterImpl.handler.removeMessages(10);
                presenterImpl.handler.sendEmptyMessageDelayed(10, ConnectConfigManager.getInstance().cameraDetectTimeout);
                presenterImpl.timedOut = false;
            }
            // Pending fetch messages for both cameras are cleared, so a leftover fetch for the
            // other camera cannot run next to this one.
            presenterImpl.handler.removeMessages(1);
            presenterImpl.handler.removeMessages(2);
            presenterImpl.running = true;
            presenterImpl.handler.sendEmptyMessage(1);
        } else if (this.cameraState == 2) {
            // Outside check: the same steps as the inside branch, but it logs the outside request
            // and posts message 2. States 3 and 4 fetch nothing.
            boolean timeoutEnabled = needPhotoTimeout();
            CameraDetectionPresenterImpl presenterImpl = (CameraDetectionPresenterImpl) this.presenter;
            presenterImpl.logBuilder.append("getOutsideCameraPic,time:").append(DateUtils.getCurrentTime());
            presenterImpl.timeLimited = timeoutEnabled;
            if (timeoutEnabled) {
                presenterImpl.handler.removeMessages(10);
                presenterImpl.handler.sendEmptyMessageDelayed(10, ConnectConfigManager.getInstance().cameraDetectTimeout);
                presenterImpl.timedOut = false;
            }
            presenterImpl.handler.removeMessages(1);
            presenterImpl.handler.removeMessages(2);
            presenterImpl.running = true;
            presenterImpl.handler.sendEmptyMessage(2);
        }
    }

    /**
     * Redraws the whole screen from cameraState and detectState, so callers change the fields
     * first and then call this. States 1 and 2 show the camera check with a result area; states 3
     * and 4 show a guide fragment with the start label on the next button.
     */
    public final void updateViews() {
        if (this.cameraState == 1) {
            this.titleBar.setTitleText("\u5bf9\u5185\u6444\u50cf\u5934\u8c03\u8bd5");
            // Device type 2 gets a 3:4 preview area and every other type 16:9. On a
            // 1080-pixel-wide screen that is 810 or 607 pixels, since 1080 * 9 / 16 = 607.5 is cut
            // by integer division.
            if (getBlackBoxData().getDeviceType() != 2) {
                setMiddleHeight(CommonUtils.getScreenWidth(this) * 9 / 16);
                this.cameraBackground.setBackgroundResource(R.drawable.heihe_camera_inside_bg);
            } else {
                setMiddleHeight(CommonUtils.getScreenWidth(this) * 3 / 4);
                this.cameraBackground.setBackgroundResource(R.drawable.heihe_camera_inside_bg_b200);
            }
            this.progressBar.setCurrentStep(1);
            // On the inside step only the hardware result is marked as done.
            this.progressBar.setDoneStepState(getBlackBoxData().isHardwareSuccess());
            // Waiting: the next button carries the confirm label and the example link is shown.
            if (this.detectState == 0) {
                this.progressBar.setCurrentStepOk(true);
                this.autoHintText.setVisibility(View.VISIBLE);
                this.resultLayout.setVisibility(View.GONE);
                this.exampleText.setVisibility(View.VISIBLE);
                this.nextLayout.setVisibility(View.VISIBLE);
                this.retryButton.setVisibility(View.GONE);
                this.nextButton.setText(this.detectOkText);
            } else if (this.detectState == 1) {
                this.progressBar.setCurrentStepOk(true);
                this.autoHintText.setVisibility(View.GONE);
                this.resultLayout.setVisibility(View.VISIBLE);
                this.resultImage.setState(3);
                this.resultHintText.setText(buildResultText("\u8c03\u8bd5\u901a\u8fc7\n", "", getResources().getColor(R.color.text_666)));
                this.exampleText.setVisibility(View.GONE);
                this.nextLayout.setVisibility(View.VISIBLE);
                this.retryButton.setVisibility(View.GONE);
                this.nextButton.setText(this.nextText);
            } else if (this.detectState == 2) {
                this.progressBar.setCurrentStepOk(false);
                this.autoHintText.setVisibility(View.GONE);
                this.resultLayout.setVisibility(View.VISIBLE);
                this.resultImage.setState(4);
                // A null or empty reason shows only the title.
                String reason = !TextUtils.isEmpty(this.failReason) ? this.failReason : "";
                this.resultHintText.setText(buildResultText("\u8c03\u8bd5\u672a\u901a\u8fc7\n", reason,
                        getResources().getColor(R.color.text_666)));
                this.exampleText.setVisibility(View.GONE);
                this.nextLayout.setVisibility(View.VISIBLE);
                this.retryButton.setVisibility(View.VISIBLE);
                this.retryButton.setText(this.skipText);
                this.nextButton.setText(this.retryText);
            }
            this.guideContainer.setVisibility(View.GONE);
            this.nextDivider.setVisibility(View.GONE);
        } else if (this.cameraState == 2) {
            this.titleBar.setTitleText("\u5bf9\u5916\u6444\u50cf\u5934\u8c03\u8bd5");
            setMiddleHeight(CommonUtils.getScreenWidth(this) * 9 / 16);
            this.cameraBackground.setBackgroundResource(R.drawable.heihe_camera_outside_bg);
            this.progressBar.setCurrentStep(2);
            // On the outside step the hardware result and the inside-camera result are both shown
            // as done.
            this.progressBar.setDoneStepState(getBlackBoxData().isHardwareSuccess(), getBlackBoxData().isCameraInsideSuccess());
            if (this.detectState == 0) {
                this.progressBar.setCurrentStepOk(true);
                this.autoHintText.setVisibility(View.VISIBLE);
                this.resultLayout.setVisibility(View.GONE);
                this.exampleText.setVisibility(View.VISIBLE);
                this.nextLayout.setVisibility(View.VISIBLE);
                this.retryButton.setVisibility(View.GONE);
                this.nextButton.setText(this.detectOkText);
            } else if (this.detectState == 1) {
                this.progressBar.setCurrentStepOk(true);
                this.autoHintText.setVisibility(View.GONE);
                this.resultLayout.setVisibility(View.VISIBLE);
                this.resultImage.setState(3);
                this.resultHintText.setText(buildResultText("\u8c03\u8bd5\u901a\u8fc7\n", "", getResources().getColor(R.color.text_666)));
                this.exampleText.setVisibility(View.GONE);
                this.nextLayout.setVisibility(View.VISIBLE);
                this.retryButton.setVisibility(View.GONE);
                this.nextButton.setText(this.nextText);
            } else if (this.detectState == 2) {
                this.progressBar.setCurrentStepOk(false);
                this.autoHintText.setVisibility(View.GONE);
                this.resultLayout.setVisibility(View.VISIBLE);
                this.resultImage.setState(4);
                String reason = !TextUtils.isEmpty(this.failReason) ? this.failReason : "";
                this.resultHintText.setText(buildResultText("\u8c03\u8bd5\u672a\u901a\u8fc7\n", reason,
                        getResources().getColor(R.color.text_666)));
                this.exampleText.setVisibility(View.GONE);
                this.nextLayout.setVisibility(View.VISIBLE);
                this.retryButton.setVisibility(View.VISIBLE);
                this.retryButton.setText(this.skipText);
                this.nextButton.setText(this.retryText);
            }
            this.guideContainer.setVisibility(View.GONE);
            this.nextDivider.setVisibility(View.GONE);
        } else if (this.cameraState == 3) {
            this.titleBar.setTitleText("\u5bf9\u5185\u6444\u50cf\u5934\u8c03\u8bd5");
            this.progressBar.setCurrentStep(1);
            this.progressBar.setCurrentStepOk(true);
            this.progressBar.setDoneStepState(getBlackBoxData().isHardwareSuccess());
            this.guideContainer.setVisibility(View.VISIBLE);
            this.nextDivider.setVisibility(View.VISIBLE);
            // The fragment is created on first use and then reused, and replace swaps out whatever
            // is in the container. commitAllowingStateLoss lets the swap go through even if it
            // runs after the state was saved.
            if (this.insideGuideFragment == null) {
                this.insideGuideFragment = CameraExampleFragment.newInstance(this.cameraState, getBlackBoxData().getDeviceType());
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_container, this.insideGuideFragment, null);
            transaction.commitAllowingStateLoss();
            this.nextLayout.setVisibility(View.VISIBLE);
            this.retryButton.setVisibility(View.GONE);
            this.nextButton.setText(this.startDetectText);
        } else if (this.cameraState == 4) {
            this.titleBar.setTitleText("\u5bf9\u5916\u6444\u50cf\u5934\u8c03\u8bd5");
            this.progressBar.setCurrentStep(2);
            this.progressBar.setCurrentStepOk(true);
            this.progressBar.setDoneStepState(getBlackBoxData().isHardwareSuccess(), getBlackBoxData().isCameraInsideSuccess());
            this.guideContainer.setVisibility(View.VISIBLE);
            this.nextDivider.setVisibility(View.VISIBLE);
            if (this.outsideGuideFragment == null) {
                this.outsideGuideFragment = CameraExampleFragment.newInstance(this.cameraState, getBlackBoxData().getDeviceType());
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_container, this.outsideGuideFragment, null);
            transaction.commitAllowingStateLoss();
            this.nextLayout.setVisibility(View.VISIBLE);
            this.retryButton.setVisibility(View.GONE);
            this.nextButton.setText(this.startDetectText);
        }
    }

    /**
     * Only the title part gets spans; the detail keeps the view's own style.
     * AbsoluteSizeSpan(18, true) is 18dp. For a 5-character title, the spans cover 0..5.
     */
    public final SpannableString buildResultText(String title, String detail, int color) {
        SpannableString string = new SpannableString(title + detail);
        int length = title.length();
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
        // The bold span is inclusive at its start, so text inserted at index 0 would also be bold;
        // the color and size spans are exclusive on both ends.
        string.setSpan(styleSpan, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        string.setSpan(colorSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(sizeSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    @Override
    public void showSuccess(String result) {
        // Same guard as showError: results for a finishing screen are dropped.
        if (isFinishing()) {
            return;
        }
        this.retryButton.setClickable(true);
        // A pass clears any reason left by an earlier failure.
        this.failReason = null;
        this.detectState = 1;
        hideLoadState();
        updateViews();
    }

    /**
     * Advances one step. Guide states go to their check (3 to 1, 4 to 2) and start fetching. Check
     * states record their result and move on: 1 goes to the outside guide 4, and 2 goes to
     * OneDetectionActivity.
     */
    public static void goNext(CameraDetectionActivity activity) {
        if (activity.cameraState == 1) {
            // Records true only if showSuccess ran for this check; skipping or advancing while
            // waiting records false.
            activity.getBlackBoxData().setCameraInsideSuccess(activity.detectState == 1);
            activity.cameraState = 4;
            activity.detectState = 0;
            activity.updateViews();
        } else if (activity.cameraState == 2) {
            activity.getBlackBoxData().setCameraOutsideSuccess(activity.detectState == 1);
            // The data holding both camera results is handed to the next screen, and this screen
            // finishes so back does not return to it.
            OneDetectionActivity.Companion.launch(activity, activity.getBlackBoxData());
            activity.finish();
        } else if (activity.cameraState == 3) {
            activity.cameraState = 1;
            activity.detectState = 0;
            activity.updateViews();
            // updateViews runs before the fetch, so the check layout is on screen when the photo
            // arrives.
            activity.startFetchPhoto();
        } else if (activity.cameraState == 4) {
            activity.cameraState = 2;
            activity.detectState = 0;
            activity.updateViews();
            activity.startFetchPhoto();
        }
    }

    @Override
    public void showFailedPhoto(GetCameraPhotoResponse response) {
        // Only a failure before any photo was accepted hides the image and shows a toast; once a
        // photo is in place, later failures are ignored.
        if (this.photoResponse == null) {
            this.photoImage.setVisibility(View.GONE);
            showToast(StringIds.camera_detection_pic_error_retry);
        }
    }

    public final void showPhoto(String path, Bitmap bitmap) {
        this.photoImage.setVisibility(View.VISIBLE);
        // A ready bitmap wins; otherwise the file path is loaded with Glide, skipping its memory
        // and disk caches so a new photo at the same path is not served from cache.
        if (bitmap != null) {
            this.photoImage.setImageBitmap(bitmap);
        } else if (!TextUtils.isEmpty(path)) {
            Glide.with(getApplicationContext()).load(path).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(this.photoImage);
        }
        // The previous bitmap is recycled after the new image has been set. lastBitmap then holds
        // the new bitmap, which is null when the photo came from a path, and a failed recycle is
        // only printed.
        Bitmap previous = this.lastBitmap;
        if (previous != null) {
            try {
                previous.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.lastBitmap = bitmap;
    }
}
