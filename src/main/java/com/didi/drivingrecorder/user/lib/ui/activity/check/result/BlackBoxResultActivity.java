/*
 * Final summary of the check flow. It reads four pass flags from the BlackBoxData extra: hardware,
 * inside camera, outside camera and the one_help item. Each flag is drawn as a dot plus coloured
 * text. The overall result passes only when all four are true, and a pass hides the repair button.
 * On a fail, the repair button opens a web page through a custom-scheme URL, while the done button
 * goes back in either case.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.check.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.drivingrecorder.user.lib.biz.model.BlackBoxData;
import com.didi.drivingrecorder.user.lib.ui.activity.check.BaseCheckActivity;
import com.didi.drivingrecorder.user.lib.widget.view.BlackBoxImageView;
import com.didi.drivingrecorder.user.lib.widget.view.TitleBar;

import common.util.CommonUtils;

import com.garmetro.fleetdriver.user.R;
import app.download.res.anim.StringIds;

import app.ui.listener.BaseClickListener;

import java.net.URLEncoder;

public class BlackBoxResultActivity extends BaseCheckActivity {

  public TitleBar titleBar;
  /**
   * The done button is always visible, and the repair button only shows on failure.
   */
  public TextView doneButton, repairButton;

  public BlackBoxImageView blackBoxImage;
  public TextView resultTitle;
  public TextView hardwareResult;
  public ImageView hardwareDot;
  public TextView cameraInsideResult;
  public ImageView cameraInsideDot;
  public TextView cameraOutsideResult;
  public ImageView cameraOutsideDot;
  public TextView solvaDorResult;
  public ImageView solvaDorDot;

  public static void start(Context context, BlackBoxData data) {
    Intent intent = new Intent(context, BlackBoxResultActivity.class);
    intent.putExtra("black_box_data", data);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_blackbox_result);

    titleBar = findViewById(R.id.title_bar);
    titleBar.setTitleText(StringIds.detect_result_title);
    titleBar.hideRightText();
    titleBar.hideLeftImage();

    doneButton = findViewById(R.id.text_done);
    repairButton = findViewById(R.id.text_repair);
    doneButton.setOnClickListener(clickListener);
    repairButton.setOnClickListener(clickListener);

    blackBoxImage = findViewById(R.id.blackbox_imageview);
    resultTitle = findViewById(R.id.detect_result_title);
    hardwareResult = findViewById(R.id.result_hardware);
    hardwareDot = findViewById(R.id.dot_hardware);
    cameraInsideResult = findViewById(R.id.result_camera_inside);
    cameraInsideDot = findViewById(R.id.dot_camera_inside);
    cameraOutsideResult = findViewById(R.id.result_camera_outside);
    cameraOutsideDot = findViewById(R.id.dot_camera_outside);
    solvaDorResult = findViewById(R.id.result_one_help);
    solvaDorDot = findViewById(R.id.dot_one_help);

    BlackBoxData data = getBlackBoxData();
    setResultItem(hardwareDot, hardwareResult, data.isHardwareSuccess());
    setResultItem(cameraInsideDot, cameraInsideResult, data.isCameraInsideSuccess());
    setResultItem(cameraOutsideDot, cameraOutsideResult, data.isCameraOutsideSuccess());
    setResultItem(solvaDorDot, solvaDorResult, data.isSolvaDorSuccess());

    // A single false flag among the four shows the fault image and the failure title.
    boolean isSuccess = data.isHardwareSuccess() && data.isCameraInsideSuccess()
      && data.isCameraOutsideSuccess() && data.isSolvaDorSuccess();

    // 3: success state, 4: fault state
    blackBoxImage.setState(isSuccess ? 3 : 4);
    resultTitle.setText(isSuccess ? StringIds.detect_result_success : StringIds.detect_result_fail);

    if (isSuccess) {
      doneButton.setBackgroundResource(R.drawable.selector_btn_grey);
      doneButton.setTextColor(getResources().getColor(R.color.white));
      repairButton.setVisibility(View.GONE);
    } else {
      // On failure the done button drops to the stroke style, leaving the repair button as the
      // prominent action.
      doneButton.setBackgroundResource(R.drawable.selector_btn_grey_stroke);
      doneButton.setTextColor(getResources().getColor(R.color.text_grey_btn_stroke));
      repairButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Sets the dot drawable, label text and text colour together from one flag, so the three always
   * agree.
   */
  public final void setResultItem(ImageView dotImage, TextView textView, boolean isSuccess) {
    int successDotResId = R.drawable.dot_blackbox_result_success;
    int failDotResId = R.drawable.dot_blackbox_result_fail;
    int successTextColor = getResources().getColor(R.color.color_blue);
    int failTextColor = getResources()
      .getColor(R.color.black_box_result_fail);
    dotImage.setImageResource(isSuccess ? successDotResId : failDotResId);
    textView.setText(isSuccess ? StringIds.detect_result_item_success : StringIds.detect_result_item_fail);
    textView.setTextColor(isSuccess ? successTextColor : failTextColor);
  }

  /**
   * Delegates to onBackPressed, so whatever the base class does on back also happens on done.
   */
  public void goBack() {
    onBackPressed();
  }

  public BaseClickListener clickListener = new BaseClickListener() {
    @Override
    public void onViewClick(View view) {
      if (view == doneButton) {
        goBack();
      } else if (view == repairButton) {
        try {
          CommonUtils.openUrl(BlackBoxResultActivity.this, String.format(
            "unidriver://web?url=%s",
            URLEncoder.encode("https://page.recorder.example/driver-biz/my-recorder/index.html#/my-bookings", "UTF-8")));
        } catch (Exception e) {
          // The checked UnsupportedEncodingException and any failure to open the URL are only
          // logged; the screen stays as it is.
          e.printStackTrace();
        }
      }
    }
  };
}
