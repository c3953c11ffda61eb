/*
 * Handles the check-in order request result for the check screen. A non-null response with data
 * branches on order status, while any other response or a network failure closes the progress
 * dialog and shows a toast.
 */
package app.ui.check;

import com.didi.drivingrecorder.net.http.DDRpcCallback;
import com.didi.drivingrecorder.user.lib.biz.net.response.CheckInOrderResponse;
import com.didi.drivingrecorder.user.lib.ui.activity.check.CheckMainActivity;

import app.download.res.anim.StringIds;

import java.io.IOException;

public class CheckOrderCallback extends DDRpcCallback<CheckInOrderResponse> {
    public final CheckMainActivity activity;

    public CheckOrderCallback(CheckMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CheckInOrderResponse response) {
        super.onSuccess(response);

        if (response != null && response.getData() != null) {
            // Status 0 opens the device channel (then hardware detection) with the progress dialog
            // still showing. Any other status closes the dialog and asks for the order dialog.
            if (response.getData().getOrderStatus() == 0) {
                CheckMainActivity.onVerifyRequested(activity);
            } else {
                activity.dismissProgressDialog();
                CheckMainActivity.onOrderDialogRequested(activity);
            }
        } else {
            activity.dismissProgressDialog();
            // A response without data shows its own message, and a null response falls back to the
            // generic request-failed string.
            activity.showToast(response != null ? response.getMessage() : activity.getString(StringIds.common_request_failed));
        }
    }

    @Override
    public void onFailure(IOException e) {
        // The base handler runs first, then the dialog is closed before the network-error toast.
        super.onFailure(e);

        activity.dismissProgressDialog();
        activity.showToast(StringIds.common_network_error);
    }
}
