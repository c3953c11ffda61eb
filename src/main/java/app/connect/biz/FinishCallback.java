/*
 * Handles the device's reply to the command sent by disconnect. A reply and an error code both
 * only log and start disconnectInBackground, so local teardown follows either way.
 */
package app.connect.biz;

import com.didi.dr.message.communication.model.NormalResponse;

import app.channel.ResponseCallback;
import app.util.Logger2;

public class FinishCallback implements ResponseCallback<NormalResponse> {
    private final ConnectBizManager manager;

    public FinishCallback(ConnectBizManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(long commandId, NormalResponse responseMessage) {
        Logger2.logError("FinishHandler", "主动通知行车记录仪断开网络和连接成功");
        manager.disconnectInBackground();
    }

    @Override
    public void onErrorCode(long commandId, int errorCode) {
        Logger2.logError("FinishHandler", "主动通知行车记录仪断开网络和连接失败");
        manager.disconnectInBackground();
    }
}
