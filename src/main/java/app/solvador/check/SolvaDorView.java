package app.solvador.check;

import com.didi.drivingrecorder.user.lib.biz.model.BlackBoxData;

import app.ui.host.Host;

/**
 * 1键检测view层
 */
public interface SolvaDorView extends Host {

    /**
     * 开始一键检测的回调
     */
    void onActionStarted();

    /**
     * 一键检测完帮用户恢复的回调
     */
    void onHelpFinished();

    /**
     * 报错异常
     */
    void showError(String errorStr);

    /**
     * 获取黑匣子数据
     */
    BlackBoxData getBlackBoxData();
}
