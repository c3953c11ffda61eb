/*
 * Pull-to-refresh header whose visible height is the height in its own layout params, starting at
 * 0. onMove grows or shrinks it by the drag. releaseAction either locks it at refreshHeight and
 * reports a refresh or collapses it, and refreshComplete closes it again. Every height change is
 * passed to the OnMoveListener.
 */
package com.didi.drivingrecorder.user.lib.widget.view.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The pull-to-refresh header of XRecyclerView: as tall as it has been pulled, it asks to refresh
 * when released past its full height and stays open until refreshComplete.
 */
public class NormalRefreshHeader extends LinearLayout {

    public interface OnMoveListener {
        void onMove(int offset);
    }

    /**
     * The threshold and the open height while refreshing: 56dp, for example 168px at density 3.
     */
    public final int refreshHeight;
    public final TextView stateText;
    /**
     * True from a successful releaseAction until refreshComplete; while true, drags no longer
     * resize the header.
     */
    public boolean refreshing;
    public OnMoveListener onMoveListener;

    public NormalRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        refreshHeight = (int) (56 * getResources().getDisplayMetrics().density);
        stateText = new TextView(context);
        stateText.setText("下拉刷新");
        addView(stateText);
        // A zero height keeps the header hidden until it is pulled.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public int getVisibleHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        return params == null ? 0 : params.height;
    }

    public void setVisibleHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Negative heights become 0. The listener receives the height actually set.
        params.height = Math.max(0, height);
        setLayoutParams(params);
        if (onMoveListener != null) {
            onMoveListener.onMove(params.height);
        }
    }

    public void setOnMoveListener(OnMoveListener listener) {
        this.onMoveListener = listener;
    }

    public void onMove(float delta) {
        // Upward drags on an already closed header are ignored, so a normal upward scroll never
        // touches the header.
        if (refreshing || (delta <= 0 && getVisibleHeight() == 0)) {
            return;
        }
        setVisibleHeight(getVisibleHeight() + (int) delta);
        // The prompt switches once the height passes refreshHeight; for example, at 168px it
        // changes when the height reaches 169.
        stateText.setText(getVisibleHeight() > refreshHeight ? "释放立即刷新" : "下拉刷新");
    }

    /** Called when the finger lifts: true when the header was pulled far enough to refresh. */
    public boolean releaseAction() {
        // Only a pull past the threshold starts a refresh, and the header then settles at exactly
        // refreshHeight.
        if (!refreshing && getVisibleHeight() > refreshHeight) {
            refreshing = true;
            stateText.setText("正在刷新...");
            setVisibleHeight(refreshHeight);
            return true;
        }
        // A short pull collapses. During a refresh the header is left open.
        if (!refreshing) {
            setVisibleHeight(0);
        }
        return false;
    }

    public void refreshComplete() {
        refreshing = false;
        stateText.setText("下拉刷新");
        setVisibleHeight(0);
    }
}
