/*
 * Receives the outcome of an update run: UpdateManager calls one of the check results (no update,
 * ready, or failure with code 1), and once the ready callback's ResponseCallback is used, a
 * download success or failure (code 2).
 */
package update.manager;

import com.didi.dr.update.net.response.UpdateResponse;

import update.manager.callback.ResponseCallback;

public interface UpdateCallback {

    /**
     * 没有更新内容
     */
    void  onNoUpdate(UpdateResponse response);


    /**
     * 发现新版本
     */
    void onUpdateReady(UpdateResponse response, ResponseCallback responseCallback);


    /**
     * 下载流程成功
     * @param newPackageFilePath：下载的新文件的路径
     */
    void onUpdateSuccess(UpdateResponse response,String newPackageFilePath);

    /**
     * 下载流程失败
     */
    void  onUpdateFailed(UpdateResponse response,int errorCode,String errorMsg);

}
