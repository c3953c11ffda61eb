/*
 * Applies a binary patch to the file at oldPath, writes the result to targetPath, and can verify
 * the result's MD5. doInBackground returns false with errorMessage set when a path is empty, when
 * the patch call returns non-zero or throws, or when the MD5 differs. onPostExecute maps that
 * outcome to errorCode 0 or -1 and passes it on with the message, the expected MD5 and the paths.
 * As an AsyncTask, each instance can be executed only once.
 */
package app.patch;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.didi.android.drivingrecorder.lib.util.patch.ApkPatchLibrary;
import com.didi.android.drivingrecorder.lib.util.patch.PatchUtils;

import common.util.CommonUtils;

import app.util.Logger2;

import java.io.File;

/**
 * Merges a patch onto oldPath into targetPath off the main thread, then reports the result to
 * the callback (UpdateManager's) on the main thread.
 */
public class PatchMergeTask extends AsyncTask<String, Integer, Boolean> {

    public PatchMergeCallback callback;
    public String originalMd5;
    public String patchPath;
    public String targetPath;
    public String oldPath;
    /**
     * Starts empty, so a successful run reports an empty message.
     */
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
        // The params passed to execute are ignored; all inputs come from the constructor.
        if(TextUtils.isEmpty(oldPath)||TextUtils.isEmpty(patchPath)||TextUtils.isEmpty(targetPath)){
            errorMessage="路径为空";
            return false;
        }

        boolean result = true;

        try{
            // Without the native library (this host) its stand-in ApkPatchLibrary merges.
            int patchResult = PatchUtils.nativeLoaded ? PatchUtils.patch(oldPath, patchPath, targetPath)
                    : ApkPatchLibrary.patch(oldPath, patchPath, targetPath);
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
            // errorCode 0: merged; UpdateManager checks the merged file's md5 and reports the result.
            callback.onResult(result ? 0 : -1, errorMessage, originalMd5, patchPath, targetPath);
        }
    }
}
