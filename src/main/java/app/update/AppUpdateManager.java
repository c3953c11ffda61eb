/*
 * Drives an in-app update from check to install. checkUpdate builds an update request and hands
 * it, with updateListener as callback, to an UpdateManager held by a fresh AppUpdateChecker.
 * updateListener then shows the update prompt, whose confirm button starts the download, and after
 * the download it validates the APK and offers installPackage. The updating flag lets only one
 * check run at a time, and mustUpdate, set by a protocol version mismatch on the device channel,
 * turns the prompts into forced ones. unregister and release detach and reset it when the screen
 * goes away.
 */
package app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.didi.dr.update.net.request.UpdateRequest;
import com.didi.dr.update.net.response.UpdateResponse;
import com.didi.dr.update.param.UpdateParam;
import com.didi.dr.util.SystemInfoUtils;
import com.didi.sdk.security.SecurityUtil;
import com.didichuxing.security.safecollector.WsgSecInfo;
import com.facebook.android.crypto.keychain.LoginPrompts;
import com.garmetro.fleetdriver.user.R;
import androidx.core.content.FileProvider;

import java.io.File;

import app.channel.ChannelManager;
import app.channel.ConnectionStateListener;
import app.common.util.download.DownloadListener;
import app.ui.dialog.CommonDialog;
import app.update.dialog.DownloadDialog;
import app.util.AppInfo;
import app.util.Bootstrap;
import app.util.Logger2;
import update.manager.UpdateCallback;
import update.manager.UpdateManager;
import update.manager.callback.ResponseCallback;

public class AppUpdateManager {

    /**
     * Application context, used for strings, toasts and the request; dialogs use activity instead.
     */
    public Context context;
    public FragmentActivity activity;

    /**
     * Current update prompt; each onUpdateReady dismisses the previous one before replacing it.
     */
    public CommonDialog updateDialog;
    /**
     * Assigned only by UpdateDialogConfirmListener on a forced update, so progress is shown only
     * then.
     */
    public DownloadDialog downloadDialog;
    /**
     * Set by checkUpdate and cleared when a check ends with no update, with a finished or failed
     * download, or by release. onUpdateReady leaves it set, so while the prompt is up, or after it
     * is cancelled, further checks return early until release.
     */
    public boolean updating = false;
    /**
     * Only ever set to true in this class; it removes the cancel button, makes confirm show the
     * download dialog and picks the forced default text.
     */
    public boolean mustUpdate;
    /** A check the user asked for (settings): says so when the app is already the latest. */
    public boolean manualCheck;
    /**
     * Replaced on every checkUpdate; unregister reaches the running UpdateManager through it.
     */
    public AppUpdateChecker checker;

    /**
     * Registers progressListener on the channel at once; unregister clears it only while it is
     * still the channel's listener.
     */
    public AppUpdateManager(FragmentActivity activity){
        this.activity = activity;;
        this.context = activity.getApplicationContext();
        // The device channel reports a protocol version mismatch to progressListener.
        ChannelManager.getInstance(context).setListener(progressListener);
    }

    /**
     * 新状态值小于旧状态值时，强制更新并检查新版本
     */
    public ConnectionStateListener progressListener = new VersionMismatchListener() {
        // oldState is the device's version and newState the app's, per the interface: device 5
        // with app 3 starts a forced check, device 3 with app 5 does nothing. If a check is
        // already running, checkUpdate returns early but mustUpdate stays set.
        public void onVersionMismatch (int oldState, int newState) {
            if (newState < oldState) {
                mustUpdate = true;
                checkUpdate();
            }
        }
    };

    /**
     * The device channel's version check: called with the device's and this app's protocol versions
     * when they differ.
     */
    public interface VersionMismatchListener extends ConnectionStateListener {
        void onVersionMismatch(int serverVersion, int clientVersion);
    }

    /** Shows the download's progress in the download dialog. */
    public DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStart(String url) {
            // Reports 0 percent so the dialog starts empty.
            onProgress(0, 0, url);
        }

        @Override
        public void onError(String url) {
        }

        @Override
        public void onFinish(String url, String filePath) {
        }

        @Override
        public void onProgress(int progress, int total, String url) {
            if (downloadDialog != null) {
                // Long arithmetic keeps large counts from overflowing int: 30,000,000 of
                // 60,000,000 gives 3,000,000,000 before the division, then 50. A total of 0 or
                // less shows 0 instead of dividing by zero.
                downloadDialog.setProgress(total > 0 ? (int) (100L * progress / total) : 0);
            }
        }
    };

    public UpdateCallback updateListener = new UpdateCallback() {
        @Override
        public void onNoUpdate(UpdateResponse updateResponse) {
            // Ends the check; the toast appears only for a manual check, so background checks stay
            // silent.
            Log.e("AppUpdate", "onNoUpdate");
            updating = false;
            if (manualCheck) {
                Toast.makeText(context, R.string.update_latest, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onUpdateReady(UpdateResponse updateResponse, ResponseCallback downloadListener) {
            Log.e("AppUpdate", "showDialog");
            // Closes any earlier prompt so two never stack.
            dismissUpdateDialog();
            String desc = updateResponse.getDescription();
            if (!TextUtils.isEmpty(desc)) {
                // The description may carry a marker minStart<text>minEnd. Example: "Fixes
                // minStart30minEnd bugs" gives time "30", which parses, so the consent prompt is
                // shown and the message becomes "Fixes  bugs".
                int start = desc.indexOf("minStart");
                int end = desc.indexOf("minEnd");

                if (start > -1 && end > -1) {
                    String time = "";
                    try {
                        // If minEnd comes before the end of minStart, substring throws, time stays
                        // empty, and the replace below removes only a literal minStartminEnd,
                        // keeping the rest of the text.
                        time = desc.substring(start + "minStart".length(), end);
                        // The parsed value is only a check: when it is not a number,
                        // LoginPrompts.showConsentPrompt is skipped. The marker is still removed because time
                        // was already assigned.
                        Integer.parseInt(time);
                        LoginPrompts.showConsentPrompt(context);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    desc = desc.replace("minStart" + time + "minEnd", "");
                }
            } else {
                // An empty description falls back to a built-in text chosen by mustUpdate.
                if (mustUpdate) {
                    desc = context.getString(R.string.update_must);
                } else {
                    desc = context.getString(R.string.update_not_must);
                }
            }

            CommonDialog.ButtonCallback cancelCallback = null;
            String cancelText = null;
            // A forced update gets no cancel button, leaving confirm as the only way out.
            if (!mustUpdate) {
                cancelCallback = new UpdateDialogDismissListener(AppUpdateManager.this);
                cancelText = "取消";
            }
            // downloadListener here is the ResponseCallback parameter, not the progress field of
            // the same name; the confirm listener passes it the response to start the download.
            CommonDialog.ButtonCallback confirmCallback = new UpdateDialogConfirmListener(AppUpdateManager.this,downloadListener,updateResponse);
            String confirmText = "确定";
            CommonDialog.DialogParams params = new CommonDialog.DialogParams();
            // Version name 2.3.0 gives the title 更新至V2.3.0版本.
            params.title = "更新至V"+ updateResponse.getVersionName()+"版本";
            params.message = desc;
            params.cancelCallback = cancelCallback;
            params.cancelText = cancelText;
            params.confirmCallback = confirmCallback;
            params.confirmText = confirmText;
            params.build();
            // Set after the first build but before the second, which is the dialog actually shown.
            if (mustUpdate) {
                params.cancelable = false;
            }
            updateDialog = params.build();
            updateDialog.showSafely(activity);
        }

        @Override
        public void onUpdateSuccess(UpdateResponse updateResponse, String apkPath) {
            // The progress dialog closes first, whatever the check below decides.
            dismissDownloadDialog();
            Log.e("AppUpdate", "download success, to install");
            // 下载完成，校验安装包后提示用户升级
            boolean isApk;
            // The file is accepted only if it parses as a package, has this app's package name and
            // a strictly higher version code: installed 120 with downloaded 121 passes, downloaded
            // 120 is logged and rejected.
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_META_DATA);
                if (packageInfo == null) {
                    Logger2.logInfo("dev", "APP升级：packageInfo为空");
                    isApk = false;
                } else if (!packageInfo.packageName.equals(WsgSecInfo.packageName())) {
                    Logger2.logInfo("dev", "APP升级：当前包与下载包的包名不一致  "
                            + WsgSecInfo.packageName() + "   " + packageInfo.packageName);
                    isApk = false;
                } else if (WsgSecInfo.appVersionCode() < packageInfo.versionCode) {
                    Logger2.logInfo("dev", "APP升级：包验证通过");
                    isApk = true;
                } else {
                    Logger2.logInfo("dev", "APP升级：当前包的versioncode 比下载的包大  "
                            + WsgSecInfo.appVersionCode() + ">" + packageInfo.versionCode);
                    isApk = false;
                }
            } catch (Exception e) {
                // Any parse exception counts as not an APK.
                Logger2.logException("dev", " apk parse error", e);
                isApk = false;
            }
            // A rejected file shows the user nothing; the reason is only logged.
            if (isApk) {
                Log.e("AppUpdate","start installPackage : path=" + apkPath);
                // 更新 hands this path to installPackage; 取消 only shows a toast.
                new AlertDialog.Builder(activity).setTitle("").setMessage("下载完新版本，为方便使用，请您及时更新")
                        .setNegativeButton("取消", new CancelInstallClickListener(AppUpdateManager.this))
                        .setPositiveButton("更新", new InstallClickListener(AppUpdateManager.this, apkPath)).create().show();
                updating = false;
            }else {
                Log.e("AppUpdate","install->is not Apk : path=" + apkPath);
            }
            // Cleared on both paths so a later check can run.
            updating = false;
        }

        @Override
        public void onUpdateFailed(UpdateResponse updateResponse, int code, String msg) {
            Log.e("AppUpdate", "download fail : msg = " + msg+", i = " + code +", updateResponse = "+ updateResponse);
            // The progress dialog closes and the flag is freed; the failure is only logged.
            dismissDownloadDialog();
            updating = false;
        }
    };

    public final void checkUpdate() {
        // The flag is taken before any work, so a second call during a check, a shown prompt or a
        // download does nothing.
        if (updating){
            Log.e("AppUpdate", "checkNewVersion : updating");
            return;
        }
        updating = true;
        String sourceApkPath = null;
        String imei = null;
        try {
            // A failure reading the IMEI is printed and ignored; the value is only logged, since
            // the request's IMEI is set to null.
            imei = SystemInfoUtils.getIMEI(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new checker per call, wired to updateListener, which is read back below as the request
        // callback.
        checker = new AppUpdateChecker(context, updateListener);
        Log.e("AppUpdate", "checkNewVersion : checkUpdate : imei = " + imei);
        UpdateRequest request = new UpdateRequest();
        Log.e("AppUpdate", "AppUpdateManager::getDeviceId = " + SecurityUtil.getDeviceId());
        request.setDeviceId(SecurityUtil.getDeviceId());
        request.setImei(null);
        // A null package name is sent as an empty string.
        String packageName = WsgSecInfo.packageName(checker.appContext);
        request.setPackageName(packageName == null ? "" : packageName);
        request.setPlatform(1);
        request.setType(3);
        request.setVersionName(AppInfo.getVersionName(checker.appContext));
        Context checkerContext = checker.appContext;
        Bootstrap.instance.ensureInitialized();
        // 版本号只读取一次并缓存
        if (!AppInfo.versionCodeLoaded) {
            AppInfo.versionCode = WsgSecInfo.appVersionCode(checkerContext);
            AppInfo.versionCodeLoaded = true;
        }
        request.setVersionCode(AppInfo.versionCode);
        // The channel sent is the app's R.string.device resource.
        request.setChannel(checker.context.getString(com.garmetro.fleetdriver.user.R.string.device));
        request.setForceUpdate(0);
        if (!TextUtils.isEmpty("")) {
            request.setCityId("");
        }
        UpdateCallback callback = checker.updateCallback;
        // getExternalFilesDir returns null when shared storage is unavailable, and then this line
        // throws.
        String downloadPath = new File(checker.context.getExternalFilesDir(null), "tmp.apk").getAbsolutePath();
        Context sourceContext = checker.appContext;
        String sourcePackageName = WsgSecInfo.packageName(sourceContext);
        // The installed APK's path is looked up by package name; if the name is empty or the
        // lookup fails, sourceApkPath stays null and is passed that way.
        if (!TextUtils.isEmpty(sourcePackageName)) {
            try {
                sourceApkPath = sourceContext.getPackageManager().getApplicationInfo(sourcePackageName, 0).sourceDir;
            } catch (PackageManager.NameNotFoundException e) {
                Logger2.logException("ApkUtils", "getSourceApkPath", e);
            } catch (Exception e) {
                Logger2.logException("ApkUtils", "getSourceApkPath", e);
            }
        }
        // Bundles the request, installed APK path, callback and download target with fixed boolean
        // and null arguments.
        UpdateParam param = new UpdateParam(request, sourceApkPath, callback, true, true, downloadPath, null, null, null);
        // An UpdateManager is created only when the checker has none; it runs the check with this
        // param.
        if (checker.manager == null) {
            checker.manager = new UpdateManager();
        }
        checker.manager.checkUpdate(param, checker.appContext);
    }

    /**
     * Detaches this screen from the device channel and from the check or download still running:
     * the update manager drops its parameters, so its callbacks end there.
     */
    public final void unregister() {
        ChannelManager channel = ChannelManager.getInstance(context);
        // Clears the channel listener only if it is still this manager's, so a listener set later
        // by another owner survives.
        if (channel.connectionListener == progressListener) {
            channel.setListener(null);
        }
        if (checker != null && checker.manager != null) {
            checker.manager.updateParam = null;
        }
    }

    /** Closes the dialogs; a later check may run again. */
    public final void release() {
        dismissUpdateDialog();
        dismissDownloadDialog();
        // Clearing updating here frees a check left pending by a shown or cancelled prompt.
        updating = false;
    }

    /**
     * 关闭app升级的dialog
     */
    public final void dismissUpdateDialog(){
        // Skips a dialog that is not attached to a fragment manager, such as one never shown.
        if (updateDialog != null && updateDialog.isAdded() && updateDialog.getFragmentManager() != null) {
            updateDialog.dismiss();
        }
    }

    /**
     * 关闭downloadDialog
     *
     */
    public final void dismissDownloadDialog(){
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }

    }

    public final void installPackage(Activity activity,String apkPath) {
        try {
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Lets the installer read the content URI built below.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File cacheFile = new File(apkPath);
            Uri uriForFile;
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                uriForFile = FileProvider.getUriForFile(activity, WsgSecInfo.packageName() + ".file.path.share", cacheFile);
            }else {
                uriForFile = Uri.fromFile(cacheFile);
            }

            intent.setDataAndType(uriForFile,
                    "application/vnd.android.package-archive");


            activity.startActivity(intent);

        } catch (Exception e) {
            // Any failure, such as no matching provider or installer, is only logged.
            Log.e("AppUpdate",new StringBuilder().append("installPackage-->Exception: ").append(e.getMessage()).toString());
            e.printStackTrace();
        }
    }

}
