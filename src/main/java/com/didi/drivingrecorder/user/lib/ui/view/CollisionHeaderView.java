/*
 * Header for a collision settings screen that inflates a switch, a sensitivity row holding a seek
 * bar, and loading and empty placeholders from one layout. bindData reads the stored collision
 * config from CollisionPrefs to set the switch, resets the seek bar to 50 and toggles the
 * placeholders, while callers attach switch and seek listeners through the two setters.
 */
package com.didi.drivingrecorder.user.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.didi.drivingrecorder.user.lib.biz.net.response.CollisionConfigResponse;
import com.didi.sdk.view.SwitchBar;

import app.util.Logger2;
import com.garmetro.fleetdriver.user.R;
import app.prefs.store.CollisionPrefs;

public class CollisionHeaderView extends LinearLayout implements View.OnClickListener {

    public SwitchBar switchBar;
    public RelativeLayout sensitivityLayout;
    public ThirdSwitchSeekBar thirdSwitchSeekBar;
    public LinearLayout emptyView;
    public LinearLayout loadingView;

    public CollisionHeaderView(Context context) {
        this(context, null);
    }

    public CollisionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true adds the layout's children to this LinearLayout, which
        // is why the lookups below find them.
        View v = inflater.inflate(R.layout.collision_header_view, this, true);
        emptyView = v.findViewById(R.id.contentEmptyView);
        loadingView = v.findViewById(R.id.collision_details_loading);
        sensitivityLayout = v.findViewById(R.id.collision_sensitivity_layout);
        switchBar = v.findViewById(R.id.collision_switch);
        thirdSwitchSeekBar = v.findViewById(R.id.collision_third_switch_seekBar);
        //设置默认Progress
        thirdSwitchSeekBar.setProgress(50);
        //默认打开
        switchBar.setChecked(true);
        //默认隐藏调节开关
        sensitivityLayout.setVisibility(GONE);
    }

    public void setLoadingVisible(boolean visible) {
        loadingView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSeekTouchListener(ThirdSwitchSeekBar.OnSwitchListener touchListener) {
        // A null listener is ignored, leaving any listener set earlier in place.
        if (touchListener != null) {
            thirdSwitchSeekBar.setSeekTouchListener(touchListener);
        }
    }

    public void setSwitchChangedListener(SwitchBar.OnCheckedChangeListener changedListener) {
        if (changedListener != null) {
            switchBar.setOnChangedListener(changedListener);
        }
    }

    public void bindData(boolean loading, boolean emptyData) {
        //绑定已有配置数据，无配置时默认打开
        CollisionConfigResponse configResponse = CollisionPrefs.getInstance(getContext()).getConfig();
        // A missing config counts as switched on; otherwise only getIsOpenSuspendCollision() == 1
        // turns the switch on.
        boolean switchBarIsChecked = configResponse == null || configResponse.getIsOpenSuspendCollision() == 1;
        Logger2.logError("dev", "bindData:" + switchBarIsChecked + ";collision:" + 5);
        switchBar.setChecked(switchBarIsChecked);
        // Both branches hide the sensitivity row, so it stays hidden whatever the switch state.
        if (switchBarIsChecked) {
            sensitivityLayout.setVisibility(GONE);
        } else {
            sensitivityLayout.setVisibility(GONE);
        }
        //设置默认Progress
        thirdSwitchSeekBar.setProgress(50);
        //加载过程中不显示Empty
        setLoadingVisible(loading);
        // Empty shows only when not loading and the data is empty; loading and empty both true
        // show only the loading view.
        setEmptyVisible(!loading && emptyData);
    }

    public void setEmptyVisible(boolean visible) {
        emptyView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
    }
}
