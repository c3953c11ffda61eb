/*
 * Device summary page that fills a picture, a title, a tips line and online and camera status
 * panels from a Device passed to setDeviceInfo. Every part is chosen from two checks, whether the
 * plate number is empty and whether the device id is empty: without a plate it shows the no-plate
 * picture, the login phone as title and a no-plate tip, and hides both status panels. With both
 * plate and id present, the picture follows the id prefix and the panels reflect getOnline and the
 * front and back video switches.
 */
package com.didi.drivingrecorder.user.lib.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.drivingrecorder.user.lib.biz.net.response.Device;
import com.didi.unifylogin.api.OneLoginFacade;

import com.garmetro.fleetdriver.user.R;

public class PlateNumPageView extends FrameLayout {

    public TextView plateNumText;
    public TextView plateNumTips;
    public ImageView deviceImage;
    public View deviceStatusLayout;
    public View cameraStatusLayout;
    public ImageView deviceStatusIcon;
    public TextView deviceStatusText;
    public ImageView frontCameraIcon;
    public TextView frontCameraText;
    public ImageView backCameraIcon;
    public TextView backCameraText;

    public PlateNumPageView(Context context) {
        this(context, null);
    }

    public PlateNumPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlateNumPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context)
                .inflate(R.layout.plate_num_page_view, this, true);
        // Views are looked up once after inflation and reused by each setDeviceInfo call.
        plateNumText = findViewById(R.id.plate_num_txt);
        deviceImage = findViewById(R.id.device_img);
        deviceStatusLayout = findViewById(R.id.device_status);
        cameraStatusLayout = findViewById(R.id.camera_status);
        deviceStatusIcon = findViewById(R.id.device_status_ic);
        deviceStatusText = findViewById(R.id.device_status_txt);
        frontCameraIcon = findViewById(R.id.front_camera_status_ic);
        frontCameraText = findViewById(R.id.front_camera_status_txt);
        backCameraIcon = findViewById(R.id.back_camera_status_ic);
        backCameraText = findViewById(R.id.back_camera_status_txt);
        plateNumTips = findViewById(R.id.plate_num_tips);
    }

    public void setDeviceInfo(Device deviceInfo) {
        // deviceInfo is dereferenced directly, so it must be non-null; plate emptiness is checked
        // first, so an empty plate picks the no-plate image even when a device id exists.
        if (TextUtils.isEmpty(deviceInfo.getPlateNumber())) {
            deviceImage.setImageResource(R.drawable.no_plate_num);
        } else if (TextUtils.isEmpty(deviceInfo.getDeviceId())) {
            deviceImage.setImageResource(R.drawable.no_device);
        } else if (deviceInfo.getDeviceId().startsWith("03ae")) {
            deviceImage.setImageResource(R.drawable.m100_img);
        } else {
            deviceImage.setImageResource(R.drawable.b100_img);
        }
        if (TextUtils.isEmpty(deviceInfo.getPlateNumber())) {
            // Without a plate, the title shows the phone number from the login store instead.
            plateNumText.setText(OneLoginFacade.getStore().getPhone());
        } else {
            plateNumText.setText(deviceInfo.getPlateNumber());
        }
        // No plate shows the no-plate tip, a plate without a device id hides the tip, and plate
        // plus device id shows the installed tip.
        if (TextUtils.isEmpty(deviceInfo.getPlateNumber())) {
            plateNumTips.setVisibility(VISIBLE);
            plateNumTips.setText(getResources().getString(R.string.dru_device_no_plate_num));
        } else if (TextUtils.isEmpty(deviceInfo.getDeviceId())) {
            plateNumTips.setVisibility(GONE);
        } else {
            plateNumTips.setVisibility(VISIBLE);
            plateNumTips.setText(getResources().getString(R.string.dru_device_installed));
        }
        // The status panel needs both plate and device id; otherwise it turns INVISIBLE, which
        // keeps its space in the layout, unlike GONE.
        if (!TextUtils.isEmpty(deviceInfo.getPlateNumber()) && !TextUtils.isEmpty(deviceInfo.getDeviceId())) {
            deviceStatusLayout.setVisibility(VISIBLE);
            // Only getOnline() == 1 counts as online; any other value gets the offline background,
            // icon, color and text.
            if (deviceInfo.getOnline() == 1) {
                deviceStatusLayout.setBackgroundResource(R.drawable.device_status_online_bg);
                deviceStatusIcon.setImageResource(R.drawable.device_status_online);
                deviceStatusText.setTextColor(getResources().getColor(R.color.dru_device_status_online));
                deviceStatusText.setText(getResources().getString(R.string.dru_device_online));
            } else {
                deviceStatusLayout.setBackgroundResource(R.drawable.device_status_offline_bg);
                deviceStatusIcon.setImageResource(R.drawable.device_status_offline);
                deviceStatusText.setTextColor(getResources().getColor(R.color.dru_device_status_offline));
                deviceStatusText.setText(getResources().getString(R.string.dru_device_offline));
            }
        } else {
            deviceStatusLayout.setVisibility(INVISIBLE);
        }
        if (!TextUtils.isEmpty(deviceInfo.getPlateNumber()) && !TextUtils.isEmpty(deviceInfo.getDeviceId())) {
            cameraStatusLayout.setVisibility(VISIBLE);
            // The panel background is the online one when either camera switch is 1; the | on
            // booleans evaluates both sides but gives the same result as ||. Example: front 1 and
            // back 0 give the online background, front shown on and back shown off.
            cameraStatusLayout.setBackgroundResource((deviceInfo.getFrontVideoSwitch() == 1 | deviceInfo.getBackVideoSwitch() == 1) ?
                    R.drawable.device_status_online_bg : R.drawable.device_status_offline_bg);
            // Each camera is styled from its own switch alone, using the online color for on and
            // the offline color for off.
            if (deviceInfo.getFrontVideoSwitch() == 1) {
                frontCameraIcon.setImageResource(R.drawable.camera_on);
                frontCameraText.setTextColor(getResources().getColor(R.color.dru_device_status_online));
                frontCameraText.setText(R.string.dru_front_camera_on);
            } else {
                frontCameraIcon.setImageResource(R.drawable.camera_off);
                frontCameraText.setTextColor(getResources().getColor(R.color.dru_device_status_offline));
                frontCameraText.setText(R.string.dru_front_camera_off);
            }
            if (deviceInfo.getBackVideoSwitch() == 1) {
                backCameraIcon.setImageResource(R.drawable.camera_on);
                backCameraText.setTextColor(getResources().getColor(R.color.dru_device_status_online));
                backCameraText.setText(R.string.dru_back_camera_on);
            } else {
                backCameraIcon.setImageResource(R.drawable.camera_off);
                backCameraText.setTextColor(getResources().getColor(R.color.dru_device_status_offline));
                backCameraText.setText(R.string.dru_back_camera_off);
            }
        } else {
            cameraStatusLayout.setVisibility(INVISIBLE);
        }
    }
}
