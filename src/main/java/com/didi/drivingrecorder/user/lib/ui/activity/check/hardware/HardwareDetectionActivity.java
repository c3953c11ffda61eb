/*
 * Runs the recorder's hardware check as one screen of a multi-screen check flow, then passes the
 * BlackBoxData it was started with on to the camera check. The int field step drives everything.
 * updateStepView draws one of five states from it, and the click listener decides what the next
 * button does from it. A click in state 1 asks the presenter to start detection and moves to state
 * 2. The HardwareDetectView callback showResult then sets state 3, 4 or 5. Every next-button click
 * and every confirmed quit is reported through the presenter along with the button's current
 * label.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.check.hardware;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.drivingrecorder.user.lib.biz.model.BlackBoxData;
import com.didi.drivingrecorder.user.lib.jsbridge.response.GetMalfunctionsResponse;
import com.didi.drivingrecorder.user.lib.ui.activity.check.BaseCheckActivity;
import com.didi.drivingrecorder.user.lib.ui.activity.check.camera.CameraDetectionActivity;
import com.didi.drivingrecorder.user.lib.widget.view.BlackBoxImageView;
import com.didi.drivingrecorder.user.lib.widget.view.BlackBoxProgressBar;
import com.didi.drivingrecorder.user.lib.widget.view.TitleBar;

import common.util.CommonUtils;

import com.garmetro.fleetdriver.user.R;
import app.download.res.anim.StringIds;

import app.connect.biz.ApWifiConnectManager;
import app.hardware.detect.HardwareDetectContract;
import app.hardware.detect.HardwareDetectPresenter;
import app.hardware.detect.HardwareDetectView;
import app.ui.listener.BaseClickListener;
import app.ui.dialog.CommonDialog;

import java.util.List;

public class HardwareDetectionActivity extends BaseCheckActivity implements HardwareDetectView {
  /**
   * Declared as the contract type but cast to HardwareDetectPresenter at each use, so it must hold
   * that class; onCreate assigns it.
   */
  public HardwareDetectContract presenter;
  public TitleBar titleBar;

  public BlackBoxProgressBar progressBar;
  public View nextLayout;
  public TextView nextButton;
  public TextView resultDetailText;

  /**
   * 1 initial, 2 detecting, 3 passed, 4 faults found, 5 timed out; updateStepView and the click
   * listener both branch on it.
   */
  public int step = 1;
  /**
   * Only the fault branch of showResult assigns this, and it is read only when drawing state 4.
   */
  public List<String> malfunctions;

  public BlackBoxImageView blackBoxImage;
  public TextView resultTitle;

  /**
   * Stores the data under the same "black_box_data" extra key that BlackBoxResultActivity.start
   * uses.
   */
  public static void start(Context context, BlackBoxData data) {
    Intent intent = new Intent(context, HardwareDetectionActivity.class);
    intent.putExtra("black_box_data", data);
    context.startActivity(intent);
  }

  /**
   * Back never closes the screen directly; it opens the quit dialog, and confirming reports the
   * title bar's right-hand label. Tapping that right-hand text also comes here.
   */
  @Override
  public void onBackPressed() {
    showQuitDialog(new CommonDialog.ButtonCallback() {
      @Override
      public void onButtonClick(CommonDialog dialog) {
        ((HardwareDetectPresenter) presenter).reportBlackBox(getBlackBoxData(), titleBar.getRightText().getText().toString());
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_hardware_detection);

    titleBar = findViewById(R.id.title_bar);
    titleBar.hideLeftImage();
    titleBar.setTitleText(StringIds.hardware_detection_title);
    titleBar.setRightText(StringIds.check_quit);

    progressBar = findViewById(R.id.progress_bar);
    progressBar.setDoneStepState();

    nextLayout = findViewById(R.id.layout_next);
    nextButton = findViewById(R.id.text_next);
    resultDetailText = findViewById(R.id.text_result_detail);

    blackBoxImage = findViewById(R.id.blackbox_imageview);
    resultTitle = findViewById(R.id.detect_result_title);

    ImageView iv = findViewById(R.id.image_head);
    Drawable headBgDrawable = getResources().getDrawable(R.drawable.heihe_bg_hardware);
    int width = CommonUtils.getScreenWidth(this);
    // Scales the header image height to the screen width while keeping the drawable's aspect
    // ratio. For example, a 750x300 drawable on a 1080px-wide screen gives 300*1080/750 = 432;
    // multiplying before dividing keeps integer precision.
    int height = headBgDrawable.getIntrinsicHeight() * width
      / headBgDrawable.getIntrinsicWidth();
    ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
    if (layoutParams != null) {
      layoutParams.height = height;
    }

    Drawable lvDrawable = getResources().getDrawable(R.drawable.heihe_lv);
    ViewGroup.MarginLayoutParams bblp = (ViewGroup.MarginLayoutParams) blackBoxImage.getLayoutParams();
    if (bblp != null) {
      // The negative margin pulls the black box image up by half the heihe_lv drawable's height
      // plus 10dp. A 60px drawable at 3x density gives -30 - 30 = -60px.
      bblp.topMargin = -lvDrawable.getIntrinsicHeight() / 2 - CommonUtils.dp2px(this, 10.0F);
    }

    // One listener serves both views and tells them apart by identity.
    titleBar.setRightTextClick(clickListener);
    nextButton.setOnClickListener(clickListener);

    presenter = new HardwareDetectPresenter(this);

    // Draw the initial state before the AP Wi-Fi scan begins.
    step = 1;
    updateStepView();

    ApWifiConnectManager.getDefaultInstance().startScan();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    ((HardwareDetectPresenter) presenter).mHandler
      .removeCallbacksAndMessages(null);
  }

  /**
   * Step values outside 1–5 leave the views unchanged.
   */
  public final void updateStepView() {
    switch (step) {
      case 1:
        // 初始
        progressBar.setCurrentStepOk(true);
        blackBoxImage.setState(1);
        resultTitle.setText("\u786c\u4ef6\u68c0\u6d4b");
        resultDetailText.setVisibility(View.GONE);

        nextLayout.setVisibility(View.VISIBLE);
        nextButton.setBackgroundResource(R.drawable.selector_btn_grey);
        nextButton.setTextColor(getResources().getColor(R.color.white));
        nextButton.setText("\u5f00\u59cb\u68c0\u6d4b");
        break;
      case 2:
        // 检测中
        progressBar.setCurrentStepOk(true);
        blackBoxImage.setState(2);
        resultTitle.setText("\u786c\u4ef6\u68c0\u6d4b\u4e2d");
        resultDetailText.setVisibility(View.GONE);

        // Hiding the button row in state 2 stops a second click while detection runs.
        nextLayout.setVisibility(View.GONE);
        break;
      case 3:
        // 检测正常
        progressBar.setCurrentStepOk(true);
        blackBoxImage.setState(3);
        resultTitle.setText("\u786c\u4ef6\u68c0\u6d4b\u6b63\u5e38");
        resultDetailText.setVisibility(View.GONE);

        nextLayout.setVisibility(View.VISIBLE);

        nextButton.setBackgroundResource(R.drawable.selector_btn_grey);
        nextButton.setTextColor(getResources().getColor(R.color.white));
        nextButton.setText("\u4e0b\u4e00\u6b65");
        break;
      case 4:
        // 检测有故障
        progressBar.setCurrentStepOk(false);
        blackBoxImage.setState(4);
        resultTitle.setText("\u786c\u4ef6\u68c0\u6d4b\u6709\u6545\u969c");

        // Each malfunction is followed by a newline, so ["A","B"] becomes "A\nB\n". A null or
        // empty list leaves the builder empty and hides the detail text.
        boolean hasErrors = !(malfunctions == null || malfunctions.isEmpty());
        StringBuilder sb = new StringBuilder();
        if (hasErrors) {
          for (int i = 0; i < malfunctions.size(); i++) {
            sb.append(malfunctions.get(i)).append("\n");
          }
        }

        if (sb.length() != 0) {
          resultDetailText.setVisibility(View.VISIBLE);
          resultDetailText.setText(sb.toString());
        } else {
          resultDetailText.setVisibility(View.GONE);
        }

        nextLayout.setVisibility(View.VISIBLE);
        // Fault and timeout states switch to the stroke-style button and let the user continue to
        // the camera check.
        nextButton.setBackgroundResource(R.drawable.selector_btn_grey_stroke);
        nextButton.setTextColor(getResources().getColor(R.color.text_grey_btn_stroke));
        nextButton.setText(StringIds.hardware_detection_repair_next);
        break;
      case 5:
        // 检测超时
        progressBar.setCurrentStepOk(false);
        blackBoxImage.setState(5);
        resultTitle.setText("\u786c\u4ef6\u68c0\u6d4b\u8d85\u65f6");
        resultDetailText.setVisibility(View.GONE);

        nextLayout.setVisibility(View.VISIBLE);
        nextButton.setBackgroundResource(R.drawable.selector_btn_grey_stroke);
        nextButton.setTextColor(getResources().getColor(R.color.text_grey_btn_stroke));
        nextButton.setText(StringIds.hardware_detection_repair_next);
        break;
    }
  }

  @Override
  public void showResult(GetMalfunctionsResponse malfunctionsResponse) {
    // Order matters. Success with no malfunctions is checked first, then timeout. Everything else
    // becomes state 4, including success with a non-empty list, or a failure that is not a timeout
    // with a null list, in which case no detail is shown.
    if ("success".equals(malfunctionsResponse.getStatus())
      && (malfunctionsResponse.getMalfunctions() == null || malfunctionsResponse.getMalfunctions().isEmpty())) {
      // 硬件没有故障
      step = 3;
      updateStepView();
    } else if (malfunctionsResponse.isTimeOut()) {
      // 硬件检测超时
      step = 5;
      updateStepView();
    } else {
      // 硬件其他故障
      malfunctions = malfunctionsResponse.getMalfunctions();
      step = 4;
      updateStepView();
    }
  }

  public BaseClickListener clickListener = new BaseClickListener() {
    @Override
    public void onViewClick(View view) {
      if (view == titleBar.getRightText()) {
        onBackPressed();
      } else if (view == nextButton) {
        ((HardwareDetectPresenter) presenter).reportBlackBox(getBlackBoxData(), nextButton.getText().toString());
        switch (step) {
          case 1:
            ((HardwareDetectPresenter) presenter).startDetect(HardwareDetectionActivity.this);
            // The row is hidden in state 2, so the switch has no case for it.
            step = 2;
            updateStepView();
            break;
          case 3:
            BlackBoxData data = getBlackBoxData();
            // Only a passed check marks hardware success; states 4 and 5 pass the data on
            // unchanged. finish() keeps this screen off the back stack.
            data.setHardwareSuccess(true);
            CameraDetectionActivity.start(HardwareDetectionActivity.this, data);
            finish();
            break;
          case 4:
          case 5:
            CameraDetectionActivity.start(HardwareDetectionActivity.this, getBlackBoxData());
            finish();
            break;
        }
      }
    }
  };
}
