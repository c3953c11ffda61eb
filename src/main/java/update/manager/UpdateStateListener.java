/*
 * Receives every stage change of the update flow with a message, the current response and an
 * optional file path.
 */
package update.manager;

import com.didi.dr.update.UpdateState;
import com.didi.dr.update.net.response.UpdateResponse;

public interface UpdateStateListener {


    /**
     * 升级流程状态变化
     * @param path  下载文件的路径，可能为空
     */
 void onStateChanged (UpdateState state, String message, UpdateResponse response, String path);
}
