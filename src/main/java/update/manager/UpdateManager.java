/*
 * Runs an update in stages, from the version check to a verified file on disk. checkUpdate stores
 * the parameters and sends the request, and appVersionCallback turns the reply into no-update,
 * update-ready or failure. The caller continues through retryCallback, which calls startDownload
 * and then downloadPackage. downloadPackage records currentResponse and starts either a full or a
 * patch download. patchDownloadCallback checks the patch md5 and either finishes or runs
 * PatchMergeTask, whose result reaches patchTaskCallback, while fullDownloadCallback checks the
 * full file. Every stage is reported through notifyState, and final results go to the
 * UpdateCallback held in updateParam.
 */
package update.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.didi.dr.update.UpdateState;
import com.didi.dr.update.net.request.UpdateRequest;
import com.didi.dr.update.net.response.UpdateResponse;
import com.didi.dr.update.param.UpdateParam;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import common.util.CommonUtils;

import app.util.Logger2;
import update.manager.callback.ResponseCallback;
import update.manager.check.AppVersionCallback;
import update.manager.check.UpdateRequester;
import update.manager.check.UpdateResponseHandler;
import update.manager.download.DownloadCallback;
import update.manager.download.Downloader;
import app.json2.GsonProvider;
import app.patch.PatchMergeCallback;
import app.patch.PatchMergeTask;
import app.server.ServerConfig;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

/**
 * One instance carries one run's state in updateParam and currentResponse, so a later checkUpdate
 * or downloadPackage replaces what pending callbacks will read.
 */
public class UpdateManager {



    /**
     * Set only by checkUpdate. The callbacks read the listeners, the request type and the paths
     * from it, and most of them return without action while it is null.
     */
    public UpdateParam updateParam;

    /**
     * Application context taken in checkUpdate, used for download directories and the Downloader;
     * null until checkUpdate has run.
     */
    public  Context appContext;

    /**
     * Handles the check reply: a nonzero status is routed into onFailure as an IOException;
     * otherwise updateAble 1 means a new version and any other value means no update.
     */
    public AppVersionCallback appVersionCallback = new AppVersionCallback() {
        @Override
        public void onResponse(UpdateResponse response) {
            if (updateParam == null) {
                return;
            }
            UpdateCallback listener = updateParam.getUpdateListener();
            // Example: status 5 with message "busy" becomes "status 5 busy", which ends as
            // onUpdateFailed(null, 1, ...) on the listener.
            if (response.getStatus() != 0) {
                onFailure(new IOException("status " + response.getStatus() + " " + response.getMessage()));
            } else if (response.getUpdateAble() == 1) {
                notifyState(UpdateState.onNeedUpdate, "有新版本", response, null);
                if (listener != null) {
                    // The client receives retryCallback here and decides when to start; calling
                    // its onResponse begins the download flow.
                    listener.onUpdateReady(response, retryCallback);
                }
            } else {
                notifyState(UpdateState.onNoUpdate, "没有新版本", response, null);
                if (listener != null) {
                    listener.onNoUpdate(response);
                }
            }
        }

        @Override
        public void onFailure(IOException e) {
            if (updateParam == null) {
                return;
            }
            // No reply exists on this path, so the response is null and the message is the
            // exception's string form.
            notifyState(UpdateState.onCheckUpdateFail, String.valueOf(e), null, null);
            if (updateParam.getUpdateListener() != null) {
                updateParam.getUpdateListener().onUpdateFailed(null, 1, String.valueOf(e));
            }
        }
    };

    /**
     * Handed out with onUpdateReady; it downloads whatever response it is given, which becomes
     * currentResponse inside downloadPackage.
     */
    public ResponseCallback  retryCallback =  new ResponseCallback() {
        @Override
        public void onResponse(UpdateResponse response) {
               startDownload(response);
        }
    };

    /**
     * Receives the result of the patch download started by downloadPackage; both it and the merge
     * step read currentResponse, so downloadPackage must have set it first.
     */
    public DownloadCallback  patchDownloadCallback = new DownloadCallback() {
        @Override
        public void onFail(final String errorInfo) {
            Logger2.logInfo("升级SDK_UpdateManager","onPatchDownLoadCallBack onFail");

            if(updateParam == null){
                return ;
            }
            notifyState(UpdateState.onDownLoadPatchFail,"",currentResponse,null);

            // For request type 3 a failed patch falls back to a forced full download of the same
            // response; other types end the flow with error code 2.
            if(updateParam.getUpdateRequest().getType() == 3 ){  //apk的下载哦
                //下载整包
                downloadPackage(currentResponse,true);
            }else {
                notifyState(UpdateState.onFail,
                        "下载流程失败，因为patch包下载出错:" + errorInfo, currentResponse,null);

                if (updateParam.getUpdateListener() != null) {
                    updateParam.getUpdateListener().onUpdateFailed(currentResponse, 2, errorInfo);
                }
            }
        }

        @Override
        public void onSuccess(String path) {

            Logger2.logInfo("升级SDK_UpdateManager","onPatchDownLoadCallBack onSuccess path:" +path);

            // currentResponse is also required here because the md5 check and the merge both read
            // it.
            if(updateParam == null || currentResponse == null){
                return ;
            }

            notifyState(UpdateState.onDownloadPatchSuccess,"",currentResponse,path);
            // An empty diffMd5 skips verification, so the downloaded patch is accepted as it is.
            if (TextUtils.isEmpty(currentResponse.getDiffMd5()) || CommonUtils.checkMd5(new File(path), currentResponse.getDiffMd5())) {
                //md5通过

                notifyState(UpdateState.onPatchMd5PatchSuccess,"",currentResponse,path);

                //不需要差分合成，无需后续动作
                if(!updateParam.isNeedDiffMerge()){

                    // Without a merge, downloadPackage wrote this download straight to the origin
                    // path, so this path is the final result.
                    notifyState(UpdateState.onSuccess,"不需要差分合成,整个下载流程成功",currentResponse,path);
                    if (updateParam.getUpdateListener() != null) {
                        updateParam.getUpdateListener().onUpdateSuccess(currentResponse,path);
                    }

                }else{
                    // Inputs are the expected origin md5, the patch file, the path from
                    // resolveDownloadPath for originUrl and the caller's local path; the outcome
                    // arrives in patchTaskCallback.
                    PatchMergeTask task = new PatchMergeTask(currentResponse.getOriginMd5(),path,resolveDownloadPath(currentResponse.getOriginUrl()),updateParam.getLocalPath(), patchTaskCallback);
                    // Runs on the shared AsyncTask THREAD_POOL_EXECUTOR instead of the serial
                    // default executor, so the merge does not queue behind other AsyncTasks.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                }


            } else {

                // The state message is the expected md5 followed directly by the md5 of the
                // downloaded file.
                notifyState(UpdateState.onPatchMd5PatchFail,
                        new StringBuilder("")
                                .append(currentResponse.getDiffMd5())
                                .append("")
                                .append(CommonUtils.getMd5(new File(path)))
                                .toString()
                        ,currentResponse,path);

                // Same fallback as a failed patch download: type 3 retries as a full download,
                // other types fail with code 2.
                if(updateParam.getUpdateRequest().getType() == 3){  //apk的下载哦
                    //下载整包
                    downloadPackage(currentResponse,true);
                }else{

                    notifyState(UpdateState.onFail,
                            "下载流程失败，因为patch包md5校验失败"
                            ,currentResponse,path);
                    if (updateParam.getUpdateListener() != null) {
                        updateParam.getUpdateListener().onUpdateFailed(currentResponse, 2, path+"");
                    }
                }
            }
        }
    };


    /**
     * Decides the merge outcome by the md5 of the file at originPath against destMd5; errorCode
     * and message are only logged and reported.
     */
    public PatchMergeCallback  patchTaskCallback = new PatchMergeCallback() {
     @Override
     public void onResult(int errorCode, String message, String destMd5, final String patchPath, final String originPath) {
         Logger2.logInfo("升级SDK_UpdateManager",new StringBuilder("")
                 .append("合成差分完毕errorCode:").append(errorCode).append("   errorMsg:")
                 .append(message)
                 .append("   destMd5:")
                 .append(destMd5)
                 .toString());

         if(updateParam == null){
             return ;
         }
         // A nonzero errorCode with a matching md5 still counts as success, and a zero errorCode
         // with a mismatch counts as failure.
         if (!CommonUtils.checkMd5(new File(originPath), destMd5)) {
             notifyState(UpdateState.onPatchMergeFail,
                     new StringBuilder("")
                             .append(errorCode)
                             .append("  ")
                             .append(message)
                             .append("")
                             .append(CommonUtils.getMd5(new File(originPath)))
                             .toString()
                     ,currentResponse,originPath);

             // Type 3 requests fall back to a forced full download instead of failing.
             if (updateParam.getUpdateRequest().getType() == 3) {  //apk的下载哦
                //下载整包
                downloadPackage(currentResponse,true);
            }else{
                 notifyState(UpdateState.onFail,
                         "下载流程失败，因为差分失败:" + originPath
                         ,currentResponse,originPath);
                if (updateParam.getUpdateListener() != null) {

                    updateParam.getUpdateListener().onUpdateFailed(currentResponse, 2, originPath+"");
                }


            }

        } else {

            // The merged file at originPath is what the success callbacks report.
            notifyState(UpdateState.onSuccess,"合并成功,整个下载流程成功",currentResponse,originPath);

            if (updateParam.getUpdateListener() != null) {
                updateParam.getUpdateListener().onUpdateSuccess(currentResponse,originPath);
            }

        }
    }
};


    /**
     * Receives the result of a full-package download, whether first chosen or used as a fallback
     * from the patch path.
     */
    public  DownloadCallback fullDownloadCallback = new DownloadCallback() {
        @Override
        public void onFail(String errorInfo) {

            Logger2.logInfo("升级SDK_UpdateManager","onAllDownLoadCallBack onFail");

            if(updateParam == null){
                return ;
            }
            // Two states are sent on failure, the specific one first and then the generic onFail,
            // both before the listener is told.
            notifyState(UpdateState.onFullDownloadFail,
                    "整包下载失败" + errorInfo ,currentResponse,null);
            notifyState(UpdateState.onFail,
                    "下载流程失败,原因是整包下载失败" ,currentResponse,null);
            if (updateParam.getUpdateListener() != null) {
                updateParam.getUpdateListener().onUpdateFailed(currentResponse, 2, errorInfo);
            }

        }


        @Override
        public void onSuccess(String path) {

            Logger2.logInfo("升级SDK_UpdateManager","onAllDownLoadCallBack onSuccess path:" +path);

            if(updateParam == null || currentResponse == null){
                return ;
            }
            //仅下载完成多了一步 整包md5校验
            notifyState(UpdateState.onFullDownloadSuccess,"整包下载成功",currentResponse,path);
                 //md5不存在或者md5一致

            if (TextUtils.isEmpty(currentResponse.getOriginMd5()) || CommonUtils.checkMd5(new File(path), currentResponse.getOriginMd5())) {

                // Reached when originMd5 is empty or matches the file, so an empty md5 means no
                // check.
                notifyState(UpdateState.onFullMd5Success,"",currentResponse,path);
                notifyState(UpdateState.onSuccess,"下载流程成功",currentResponse,path);

                if (updateParam.getUpdateListener() != null) {
                    updateParam.getUpdateListener().onUpdateSuccess(currentResponse,path);
                }
            } else {
                // The message holds the expected md5 followed by the actual md5 of the file at
                // path.
                notifyState(UpdateState.onFullMd5Fail,
                        new StringBuilder("")
                                .append(currentResponse.getOriginMd5())
                                .append("")
                                .append(CommonUtils.getMd5(new File(path)))
                                .toString(),currentResponse,path);
                notifyState(UpdateState.onFail,"",currentResponse,path);

                if (updateParam.getUpdateListener() != null) {
                    updateParam.getUpdateListener().onUpdateFailed(currentResponse, 2, path);
                }

            }
        }
    };

    /**
     * Set by downloadPackage and read by the download and merge callbacks for verification and
     * reporting; each new download replaces it.
     */
    public  UpdateResponse currentResponse;
    /**
     * Created lazily by getDownloader and reused for later downloads.
     */
    public Downloader downloader;

    /**
     * Returns -2 and stores nothing when the parameters or their request are null; otherwise
     * returns 0 once the request is sent, and the result arrives later through appVersionCallback.
     * context must be non-null since its application context is read.
     */
    public int checkUpdate(UpdateParam updateParam, Context context) {

        if (null == updateParam || null == updateParam.getUpdateRequest()) {
            return -2;
        }
        this.updateParam = updateParam;

        this.appContext = context.getApplicationContext();

        // Logs the full parameter object as JSON.
        Logger2.logInfo("升级SDK_UpdateManager",new StringBuilder("").append(GsonProvider.toJson(this.updateParam)).toString());
        UpdateRequest req = updateParam.getUpdateRequest();
        UpdateRequester updateRequester = new UpdateRequester(appVersionCallback);
        Context requestContext = this.appContext;
        AppVersionCallback callback = updateRequester.appVersionCallback;
        if (callback == null) {
            Logger2.logInfo("", "checkNewVersion =======appVersionCallBack  can not null!!!");
        } else {
            if (this.updateParam != null) {
                notifyState(UpdateState.onBeginCheckUpdate, "开始请求升级接口", null, null);
            }
            RpcService service;
            if (req != null) {
                //请求参数序列化并URL编码后作为SignParam拼接到接口地址
                String requestJson = GsonProvider.toJson(req);
                RpcServiceFactory factory = new RpcServiceFactory(requestContext);
                String baseUrl = ServerConfig.getBaseUrl();
                String signParam = URLEncoder.encode(requestJson);
                // The encoded JSON is appended after "SignParam="; for example {"a":1} encodes to
                // %7B%22a%22%3A1%7D.
                service = factory.newRpcService(UpdateRequester.UpdateApi.class, baseUrl + "SignParam=" + signParam);
            } else {
                service = new RpcServiceFactory(requestContext).newRpcService(UpdateRequester.UpdateApi.class, ServerConfig.getBaseUrl());
            }
            ((UpdateRequester.UpdateApi) service).requestUpdate(req, new UpdateResponseHandler(updateRequester));
        }
        return 0;
    }


    /**
     * isForceFull selects the full package even when the strategy and diffUrl would allow a patch;
     * the callbacks use this for fallbacks.
     */
    public final void downloadPackage(UpdateResponse response,boolean isForceFull){
        if(response == null){
            return ;
        }
        if(updateParam == null){
            return ;
        }

        // Stored before any download starts so the callbacks verify and report against this
        // response.
        currentResponse = response;

        String diffUrl = response.getDiffUrl();

        String originUrl = response.getOriginUrl();

        // Always computed: it is the target for full downloads and for patch downloads that need
        // no merge.
        String originPath = resolveDownloadPath(originUrl);

        // A caller-supplied patch file path; when it is empty, one is built under the download
        // directory.
        String diffPath = this.updateParam.getDiffUrl();

        if(TextUtils.isEmpty(diffPath)){
            String parentDir ;
            if(TextUtils.isEmpty(updateParam.getDirectoryName())){
                parentDir="";
            }else{
                parentDir=updateParam.getDirectoryName();
            }
            int requestType = updateParam.getUpdateRequest().getType();

            // The current time in milliseconds names the file only when diffUrl is empty, a case
            // that then uses the full download anyway.
            String fileName = ""+System.currentTimeMillis();
            if(!TextUtils.isEmpty(diffUrl)){
                fileName = CommonUtils.getFileNameFromUrl(diffUrl);
            }

            // Type 2 gives <dir>/<name>.zip and any other type gives <dir>/<name>.diff.
            if(requestType == 2){
                diffPath =CommonUtils.getDownloadDirectory(appContext,parentDir)+ File.separator+fileName+".zip" ;
            }else{
                diffPath =CommonUtils.getDownloadDirectory(appContext,parentDir)+ File.separator+fileName+".diff" ;
            }

            File  tmp = new File(diffPath);
            // Creates the parent directories so the downloader can write the file.
            tmp.getParentFile().mkdirs();

        }

        String mdiffMd5 = response.getDiffMd5();
        String originMd5 = response.getOriginMd5();

        Logger2.logInfo("升级SDK_UpdateManager",new StringBuilder("")
                .append("diffUrl===")
                .append(diffUrl)
                .append("   originUrl===")
                .append(originUrl)
                .toString());

      // Example: strategy 1 with a diffUrl and no force downloads the patch; strategy 0, a forced
      // call or an empty diffUrl downloads the full package.
      if((isForceFull) || (response.getStrategy() != 1) ||  TextUtils.isEmpty(diffUrl)){  //使用整包下载

          notifyState(UpdateState.onStartFullDownload,
                  "开始整包下载,originUrl=" + originUrl,response,null);
          getDownloader().download(originUrl, originPath, originMd5, fullDownloadCallback,updateParam.getNotificationConfig());

      }else{

          // With a merge the patch goes to diffPath and is merged afterwards; without one it is
          // saved straight to originPath and is itself the result.
          if(updateParam.isNeedDiffMerge()){
              notifyState(UpdateState.onStartPatchDownload,
                      "升级策略是差分升级，开始下载差分包，下载完成后需要差分合成, diffUrl=" + diffUrl,response,null);
              getDownloader().download(diffUrl, diffPath, mdiffMd5, patchDownloadCallback,updateParam.getNotificationConfig());
          }else{
              notifyState(UpdateState.onStartPatchDownload,
                      "升级策略是差分升级,开始下载差分文件，下载完成后不需要差分合成, diffUrl=" + diffUrl,response,null);
              getDownloader().download(diffUrl, originPath, mdiffMd5, patchDownloadCallback,updateParam.getNotificationConfig());
          }

      }

    }
    /**
     * 开始下载动作
     */
    public final void startDownload(UpdateResponse response){

        // Emits onStartDownload and then starts an unforced download; retryCallback enters the
        // download flow here.
        notifyState(UpdateState.onStartDownload,"开始进入下载流程",response,null);

        downloadPackage(response,false);
    }


    /**
     * A caller path wins; otherwise the directory plus a name from the URL (or the current time)
     * plus an extension by type: 2 gives .zip, 3 gives .apk, others none. updateParam must be set.
     */
    public final String resolveDownloadPath(String originUrl){
        String path = updateParam.getDownloadPath();
        if(!TextUtils.isEmpty(path)){
            return path;
        }
        String parentDir ;
        if(TextUtils.isEmpty(updateParam.getDirectoryName())){
            parentDir="";
        }else{
            parentDir=updateParam.getDirectoryName();
        }


        String fileName = ""+System.currentTimeMillis();
        if(!TextUtils.isEmpty(originUrl)){
            fileName = CommonUtils.getFileNameFromUrl(originUrl);
        }

        int requestType = updateParam.getUpdateRequest().getType();

        if(requestType == 2){
            path =CommonUtils.getDownloadDirectory(appContext,parentDir)+ File.separator+fileName+".zip" ;
        }else if(requestType == 3){

           path =CommonUtils.getDownloadDirectory(appContext,parentDir)+ File.separator+fileName+".apk" ;
        }else {
            path = CommonUtils.getDownloadDirectory(appContext,parentDir) + File.separator + fileName;
        }


        File  tmp = new File(path);
        // Creates the parent directories as a side effect, also when the patch callback calls this
        // only to compute the merge target.
        tmp.getParentFile().mkdirs();
       return path;
    }


    /**
     * One Downloader is built from appContext and reused, so checkUpdate must run first for the
     * context to be set.
     */
    public Downloader getDownloader() {
        if (downloader == null) {
            downloader = new Downloader(appContext);
        }
        return downloader;
    }


    /**
     * Does nothing without parameters or a state listener; otherwise calls the listener at once on
     * the calling thread.
     */
    public final void notifyState(UpdateState state,String stateMsg,UpdateResponse response,String path){


        if(updateParam!= null && updateParam.getUpdateStateListener()!= null){

            updateParam.getUpdateStateListener().onStateChanged(state,stateMsg,response,path);
        }
    }
}
