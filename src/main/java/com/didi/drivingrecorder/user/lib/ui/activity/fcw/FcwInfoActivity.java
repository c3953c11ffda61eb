/*
 * Shows and edits the settings of one early-warning type, chosen by the type string the caller
 * passes. start launches it for a result. onCreate builds an EarlyWarningViewModel keyed by that
 * type, wires each control to a view-model listener, and observes the view model's LiveData to
 * refresh the screen. Only then does it ask the view model to load data, so every update reaches
 * an observer that is already registered. finish hands the view model's current warningResponse
 * back to the caller, and onDestroy clears the view model's handler.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.fcw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.didi.dr.message.communication.model.EarlyWarningInfo;
import com.didi.dr.message.communication.model.EarlyWarningResponse;
import com.didi.drivingrecorder.user.lib.ui.activity.ConnectedBaseActivity;
import com.didi.drivingrecorder.user.lib.ui.activity.fcw.viewmodel.info.EarlyWarningViewModel;
import com.didi.drivingrecorder.user.lib.widget.view.seekbar.RangeSeekBar;
import com.garmetro.fleetdriver.user.R;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.widget.view.seekbar.OnRangeChangedListener;
import dvr.core.user.lib.app.widget.view.picker.listener.OnItemSelectListener;
import fcw.ProgressMatcher;
import fcw.viewmodel.EarlyWarningViewModelFactory;
import ext.core.dvr.user.lib.widget.list.menu.item.MenuListItem;

import java.util.ArrayList;

public class FcwInfoActivity extends ConnectedBaseActivity {

    /**
     * Intent keys shared with FcwMainActivity, which reads the returned response under
     * EXTRA_FCW_RESPONSE in onActivityResult.
     */
    public static final String EXTRA_FCW_TYPE = "fcw_type";
    public static final String EXTRA_FCW_RESPONSE = "fcw_response";

    public String fcwType;

    public EarlyWarningViewModel viewModel;

    /**
     * Controls that showWarningInfo enables or disables together, according to whether the warning
     * is open; the on/off switch is not among them.
     */
    public ArrayList<MenuListItem> items = new ArrayList<>();

    public CompoundButton switchOpen;
    public RadioGroup warnTypeGroup;
    public RangeSeekBar sensitivityBar;
    public RangeSeekBar volumeBar;
    public TextView[] sensitivityLabels;
    public TextView sensitivityText;
    public View successTip;

    /**
     * Does nothing for a null or empty type. The response is attached only when present, so the
     * screen can also open without one. The caller gets the result in onActivityResult with the
     * given requestCode.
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
        // The factory receives the type, so the view model serves this one warning type;
        // ViewModelProvider keeps the same instance across configuration changes of this activity.
        viewModel = new ViewModelProvider(this, new EarlyWarningViewModelFactory(type)).get(EarlyWarningViewModel.class);
        setContentView(R.layout.activity_fcw_info);
        findViewById(R.id.imageView_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.text_title)).setText(viewModel.isForwardCollisionWarning() ? R.string.fcw_title_front_car
                : viewModel.isHeadwayWarning() ? R.string.fcw_title_too_close
                : viewModel.isStartGoWarning() ? R.string.fcw_title_front_start : R.string.fcw_title_front_brake);
        ((TextView) findViewById(R.id.text_description)).setText(viewModel.getWarnTypeDescription());
        switchOpen = findViewById(R.id.switch_open);
        // The switch goes straight to the view model's listener, with no handling in the activity.
        switchOpen.setOnCheckedChangeListener(viewModel.checkedListener);
        // The picker's positions: 0 is warn type 1, 1 is warn type 2.
        final OnItemSelectListener warnTypeListener = viewModel.createWarnTypeListener();
        warnTypeGroup = findViewById(R.id.group_warn_type);
        warnTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the first radio, including the -1 that a cleared group
                // reports, maps to position 1.
                warnTypeListener.onItemSelected(checkedId == R.id.radio_warn_type_1 ? 0 : 1);
            }
        });
        // Low, middle and high labels, in the index order of viewModel.sensitivityColors as read
        // by showSensitivity.
        sensitivityLabels = new TextView[]{findViewById(R.id.text_sen_low), findViewById(R.id.text_sen_middle), findViewById(R.id.text_sen_high)};
        sensitivityText = findViewById(R.id.text_sensitivity);
        sensitivityBar = findViewById(R.id.seekbar_sensitivity);
        // Levels 1 to 3; the bar shows 1 until showWarningInfo sets the stored level.
        sensitivityBar.setRange(1, 3, 0);
        sensitivityBar.setValue(1);
        sensitivityBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The view model is told first, so showSensitivity then reads colors and text
                // already updated for the new value.
                viewModel.sensitivityListener.onRangeChanged(view, leftValue, rightValue, isFromUser);
                showSensitivity();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                viewModel.sensitivityListener.onStartTrackingTouch(view, isLeft);
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                viewModel.sensitivityListener.onStopTrackingTouch(view, isLeft);
                showSensitivity();
            }
        });
        // Volume runs from 0.3 to 1.0 in steps of 0.1, one tick each.
        volumeBar = findViewById(R.id.seekbar_volume);
        volumeBar.setRange(0.3f, 1f, 0);
        // Until showWarningInfo runs, the bar sits at its lowest value, 0.3.
        volumeBar.setValue(0.3f);
        volumeBar.setTicks(8, new ProgressMatcher());
        volumeBar.setOnRangeChangedListener(viewModel.volumeListener);
        View test = findViewById(R.id.text_test);
        test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity does nothing else on this click; the screen changes only through
                // the observers registered below.
                viewModel.updateSubType();
            }
        });
        successTip = findViewById(R.id.text_test_success);
        // The settings below the switch take effect only while the warning is on.
        items.add(new MenuListItem(findViewById(R.id.radio_warn_type_1)));
        items.add(new MenuListItem(findViewById(R.id.radio_warn_type_2)));
        items.add(new MenuListItem(sensitivityBar));
        items.add(new MenuListItem(volumeBar));
        items.add(new MenuListItem(test));

        // showWarningInfo also accepts null, which disables every control.
        viewModel.warningInfo.observe(this, new Observer<EarlyWarningInfo>() {
            @Override
            public void onChanged(EarlyWarningInfo info) {
                showWarningInfo(info);
            }
        });
        viewModel.toastMessage.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                showToast(message);
            }
        });
        viewModel.showSuccessTip.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                // A null value counts as false, so the tip stays hidden until the view model posts
                // true.
                successTip.setVisibility(Boolean.TRUE.equals(show) ? View.VISIBLE : View.GONE);
            }
        });
        viewModel.loading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                // Null or false hides the loading indicator.
                if (Boolean.TRUE.equals(loading)) {
                    showLoading(R.string.loading);
                } else {
                    hideLoading();
                }
            }
        });
        // The response FcwMainActivity passed in, else the device's current settings.
        viewModel.loadWarningData((EarlyWarningResponse) getIntent().getSerializableExtra(EXTRA_FCW_RESPONSE));
    }

    /**
     * Shows the settings of this warning type; without them nothing can be changed.
     */
    public void showWarningInfo(EarlyWarningInfo info) {
        // The switch depends only on info being present, while the five items depend on the
        // warning being open: closed info leaves the switch usable so it can be turned on, with
        // the other controls disabled.
        boolean open = info != null && info.isOpen();
        viewModel.enabled.set(open);
        switchOpen.setEnabled(info != null);
        for (MenuListItem item : items) {
            item.setEnabled(open);
        }
        // With no info, the bars keep the defaults set in onCreate.
        if (info == null) {
            return;
        }
        // Setting the stored values sends nothing: the view model ignores a value it already holds.
        switchOpen.setChecked(info.isOpen());
        // Warn type 1 checks the first radio; any other value, not only 2, checks the second.
        warnTypeGroup.check(info.getWarnType() == 1 ? R.id.radio_warn_type_1 : R.id.radio_warn_type_2);
        sensitivityBar.setValue(info.getSensitivity());
        volumeBar.setValue((float) info.getVolume());
        int sensitivity = info.getSensitivity();
        // Exactly one flag is true for levels 1, 2 or 3, e.g. level 2 passes (false, true, false);
        // any other level passes all false.
        viewModel.updateSensitivityUi(sensitivity == 1, sensitivity == 2, sensitivity == 3);
        showSensitivity();
    }

    /**
     * Copies the view model's color for each of the three labels, so sensitivityColors needs an
     * entry for indices 0 to 2, then copies its text.
     */
    public void showSensitivity() {
        for (int i = 0; i < sensitivityLabels.length; i++) {
            sensitivityLabels[i].setTextColor(viewModel.sensitivityColors.get(i));
        }
        sensitivityText.setText(viewModel.sensitivityText.get());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.clearHandler();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // Reports RESULT_OK on every finish, including this screen's back button. With no response
        // the extra is left out, and FcwMainActivity then blanks its state labels.
        EarlyWarningResponse response = viewModel.warningResponse.getValue();
        if (response != null) {
            intent.putExtra(EXTRA_FCW_RESPONSE, response);
        }
        setResult(RESULT_OK, intent);
        super.finish();
    }

}
