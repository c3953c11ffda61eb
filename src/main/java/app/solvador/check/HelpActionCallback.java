/*
 * Binds DDRpcCallback to CheckHelpActionResponse and adds no handling of its own.
 */
package app.solvador.check;

import com.didi.drivingrecorder.net.http.DDRpcCallback;
import com.didi.drivingrecorder.user.lib.biz.net.response.CheckHelpActionResponse;

public final class HelpActionCallback extends DDRpcCallback<CheckHelpActionResponse> {
}
