package app.hardware.detect;

import com.didi.drivingrecorder.user.lib.biz.model.BlackBoxData;
import com.didi.drivingrecorder.user.lib.jsbridge.response.GetMalfunctionsResponse;

import app.ui.host.Host;

/**
 * 硬件检测view层
 */
public interface HardwareDetectView extends Host {
    /**
     * 检测结果回调
     */
    void showResult(GetMalfunctionsResponse getMalfunctionsResponse);

    /**
     * 获取黑匣子数据
     */
    BlackBoxData getBlackBoxData();
}
