/*
 * Handles the answer to the rear-camera photo job sent by ControlCheckFlow.start. A nonzero jobId
 * moves the flow on to requestCheck, a null response or jobId 0 ends it through failCheck, and a
 * network error ends it through failNet.
 */
package app.control.check;

import com.didi.drivingrecorder.net.http.DDRpcCallback;
import com.didi.drivingrecorder.user.lib.biz.net.response.ControlPhotoResponse;

import java.io.IOException;

public class ControlPhotoCallback extends DDRpcCallback<ControlPhotoResponse> {

    public final ControlCheckFlow flow;

    public ControlPhotoCallback(ControlCheckFlow flow) {
        super();
        this.flow = flow;
    }

    @Override
    public void onSuccess(ControlPhotoResponse response) {
        super.onSuccess(response);
        //发起指令 获取返回结果
        if (response != null && response.getJobId() != 0){
            flow.requestCheck(response.getJobId());
        } else {
            ControlCheckFlow.failCheck(flow);
        }
    }

    @Override
    public void onFailure(IOException e) {
        super.onFailure(e);
        ControlCheckFlow.failNet(flow);
    }
}
