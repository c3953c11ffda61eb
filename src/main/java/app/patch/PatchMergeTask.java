package app.patch;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.didi.android.drivingrecorder.lib.util.patch.PatchUtils;
import com.didi.dr.update.UpdateState;

import common.util.CommonUtils;

import app.util.Logger2;
import update.manager.UpdateManager;

import java.io.File;

/**
 * Merges a patch onto oldPath into targetPath off the main thread, then reports the result to
 * UpdateManager on the main thread.
 */
public class PatchMergeTask extends AsyncTask<String, Integer, Boolean> {

    public PatchMergeCallback callback;
    public String originalMd5;
    public String patchPath;
    public String targetPath;
    public String oldPath;
    public String errorMessage = "";

    public  PatchMergeTask(String originalMd5, String patchPath, String targetPath, String oldPath, PatchMergeCallback callback){
        this.originalMd5 = originalMd5;
        this.patchPath = patchPath;
        this.targetPath = targetPath;
        this.oldPath = oldPath;
        this.callback = callback;
    }

    @Override
    public Boolean doInBackground(String... params) {
        // All three paths are required. An empty originalMd5 is allowed and only skips the
        // checksum.
        if(TextUtils.isEmpty(oldPath)||TextUtils.isEmpty(patchPath)||TextUtils.isEmpty(targetPath)){
            errorMessage="路径为空";
            return false;
        }

        boolean result = true;

        try{
            int patchResult = PatchUtils.patch(oldPath, targetPath,  patchPath);
            // Any nonzero code from PatchUtils.patch counts as a failure.
            if(patchResult != 0){
                errorMessage="patch合成发生错误，patchResult="+patchResult;
                result=false;
            }
        }catch (Exception e){
            errorMessage="patch合成发生异常"+e.toString();
            Logger2.logException("xyz", "PatchMergeTask  PatchUtils.patch", e);
            result=false;
        }

        //md5判断
        if(result&&!TextUtils.isEmpty(originalMd5)){
            if(!CommonUtils.checkMd5(new File(targetPath),originalMd5)){
                Logger2.logInfo("xyz", "PatchMergeTask md5 error");
                result=false;
                errorMessage="patch合成后md5不正确, originmd5:"+originalMd5+",文件md5:"+CommonUtils.getMd5(new File(targetPath));
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        if(callback!=null){
            // A callback of any other type throws ClassCastException here.
            UpdateManager.PatchMergeHandler handler = (UpdateManager.PatchMergeHandler) callback;
            UpdateManager manager = handler.this$0;
            if(result){
                String path = targetPath;
                // With no config, neither success nor failure is reported.
                if(manager.config!=null){
                    // onPatchMergeSuccess is sent before onSuccess, and the listener then gets the
                    // merged file path.
                    manager.notifyState(UpdateState.onPatchMergeSuccess, "差分合成成功", manager.updateInfo, path);
                    manager.notifyState(UpdateState.onSuccess, "下载安装包成功", manager.updateInfo, path);
                    if(manager.config.getUpdateListener()!=null){
                        manager.config.getUpdateListener().onSuccess(manager.updateInfo, path);
                    }
                }
            }else{
                String message = errorMessage;
                if(manager.config!=null){
                    manager.notifyState(UpdateState.onPatchMergeFail, message, manager.updateInfo, null);
                    // type为3时合成失败后重新下载
                    if(manager.config.getUpdateRequest().getType()==3){
                        manager.download(manager.updateInfo, true);
                    }else{
                        manager.notifyState(UpdateState.onFail, message, manager.updateInfo, null);
                        if(manager.config.getUpdateListener()!=null){
                            manager.config.getUpdateListener().onFail(manager.updateInfo, 2, message);
                        }
                    }
                }
            }
        }
    }
}
