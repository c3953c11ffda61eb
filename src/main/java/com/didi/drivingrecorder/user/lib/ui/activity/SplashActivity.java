/*
 * Runs the launch screen: it shows the last cached splash image, asks the server for new splash
 * info, and lets the user into the main screen only after privacy consent and four runtime
 * permissions. Consent is stored in LoginPrefs; without it the privacy dialog shows, and accepting
 * it leads to checkPermissions. When every permission is held or granted, a MainNavigationTask is
 * posted with a 2 second delay to open MainActivity. Denials show a dialog that sends the user to
 * the app settings, and onStart checks again on return. The first window focus also runs one-time
 * app setup, guarded by AppState.ready.
 */
package com.didi.drivingrecorder.user.lib.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.didi.commoninterfacelib.permission.PermissionCallback;
import com.didi.drivingrecorder.net.http.InterceptorUtil;
import com.didi.drivingrecorder.user.lib.biz.net.response.SplashInfoResponse;
import com.didi.unifylogin.api.OneLoginFacade;

import common.util.CommonUtils;

import app.util.Logger2;
import com.core.base.util.download.DownloadCallback;
import com.core.base.util.download.FileDownloadTask;
import app.permission.PermissionHelper;
import com.garmetro.fleetdriver.user.R;
import app.download.res.anim.StringIds;
import app.context.ContextHelper;
import app.media.download.DownloadManager;
import app.prefs.store.LogPrefs;
import app.prefs.store.LoginPrefs;
import app.rpc.RecordApi;
import connect.config.ConnectConfigManager;
import app.state.AppState;
import app.pririnia.LaunchTimer;
import app.ui.listeners.SplashInfoCallback;
import app.files.FileUtils;
import com.core.recorder.user.lib.util.TempFileCleaner;
import app.ui.dialog.CommonDialog;
import app.ui.dialog.LinkDialog;
import com.core.recorder.user.lib.view.web.WebViewWarmupHandler;
import app.callback.ModuleCallback;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class SplashActivity extends BaseActivity implements androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback {
    public ImageView splashImage;
    /**
     * Set by showPermissionDialog and dismissed in onStart once the user comes back from settings.
     */
    public CommonDialog permissionDialog = null;
    /**
     * True from the moment the permission dialog sends the user to settings until the next
     * onStart, which clears it and checks permissions again.
     */
    public boolean returnedFromSettings = false;
    /**
     * All four are requested together, and every one must be granted before the main screen opens.
     */
    public String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE"};

    /**
     * Static entry that forwards to downloadSplashImage.
     */
    public static void accessDownloadSplashImage(SplashActivity splashActivity, SplashInfoResponse.Data data, String currentPath) {
        splashActivity.downloadSplashImage(data, currentPath);
    }

    /**
     * Refreshes the cached splash image from server data. currentPath is the stored path read at
     * launch; when the new URL maps to that same file nothing happens, otherwise old files are
     * pruned and the image is downloaded, and the stored path and data change only on success.
     */
    public final void downloadSplashImage(SplashInfoResponse.Data data, String currentPath) {
        String imgUrl = data.getImgUrl();

        String filePath;
        // An empty or null URL clears both the stored path and the saved splash data, so the next
        // launch shows no cached image.
        if (TextUtils.isEmpty(imgUrl)) {
            LogPrefs.getInstance().editor.putString("key_splash_image_path", "").commit();
            LogPrefs.getInstance().saveSplashData(null);
        } else {
            String splashDir = FileUtils.getDirPath("splash", getApplicationContext());

            String fileName = null;
            try {
                // The file name is the MD5 digest of the URL's bytes with each byte appended as a
                // signed decimal, so bytes 12, -3 and 0 give "12-30". The same URL always maps to
                // the same file.
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(imgUrl.getBytes());
                byte[] digest = messageDigest.digest();
                StringBuffer stringBuffer = new StringBuffer();
                int charArrayLength = digest.length;

                for (int i = 0; i < charArrayLength; i++) {
                    stringBuffer.append(digest[i]);
                }

                fileName = stringBuffer.toString();

            } catch (NoSuchAlgorithmException ignored) {
                // Without MD5 the URL minus its slashes serves as the name, so it cannot create
                // subfolders.
                fileName = imgUrl.replaceAll("/", "");
            }


            filePath = splashDir + "/" + fileName;

            // A matching path means this image is already the cached one, so no pruning or
            // download happens.
            if (filePath.equals(currentPath)) {
                return;
            }

            // Number of newest files kept, which is also the first index deleted.
            int index = 5;
            getApplicationContext();
            File file = new File(splashDir);
            // Pruning runs only when the folder has more than five entries. Pairwise swaps order
            // the array by lastModified, newest first, and everything from index 5 on is deleted;
            // with eight files the three oldest go.
            if (file.exists() && file.isDirectory()) {
                if (file.listFiles() != null && file.listFiles().length > 5) {
                    File[] listFiles = file.listFiles();
                    // sort newest first
                    for (int i = 0; i < listFiles.length; i++) {
                        for (int j = i + 1; j < listFiles.length; j++) {
                            File candidate = listFiles[j];
                            File current = listFiles[i];
                            if (current.lastModified() < candidate.lastModified()) {
                                listFiles[i] = candidate;
                                listFiles[j] = current;
                            }
                        }
                    }

                    int length = listFiles.length;
                    for (int i = 0; i < length; i++) {
                        Logger2.logDebug("clearOldTempFiles", "" + listFiles[i].lastModified());
                    }

                    // keep the five newest files
                    while (index < listFiles.length) {
                        listFiles[index].delete();
                        index++;
                    }
                }
            }

            // Any earlier file at the target path is removed before the download writes there.
            FileUtils.deleteFile(filePath);
            Logger2.logError("splashTag", "filePath:" + filePath);
            new FileDownloadTask(imgUrl, new DownloadCallback() {
                @Override
                public void onSuccess(String path) {
                    // Path and data are saved only after a successful download, so a failure keeps
                    // the previously stored path for the next launch.
                    LogPrefs.getInstance().editor.putString("key_splash_image_path", path).commit();
                    LogPrefs.getInstance().saveSplashData(data);
                }

                @Override
                public void onFail(String path) {
                    // A failed download deletes whatever was written at the target path.
                    FileUtils.deleteFile(filePath);
                }
            }, filePath).execute(new String[0]);
        }
    }

    /**
     * Shows the image at path only if the file exists; otherwise the view keeps what the layout
     * gives it. Returning true from onLoadFailed tells Glide the failure is handled, so the
     * target's own failure handling is skipped, and returning false from onResourceReady lets
     * Glide set the drawable into splashImage. The decoded image is kept out of the memory cache.
     */
    public final void loadSplashImage(String path) {
        if (FileUtils.isFileExists(path)) {
            Glide.with(getApplicationContext()).load(path).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).skipMemoryCache(true).into(splashImage);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The window fullscreen flag hides the status bar during the splash.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // MainNavigationTask marks this timer when it finishes navigating.
        LaunchTimer.getInstance().start("launching");
        this.splashImage = findViewById(R.id.image_bg);
        // The stored path is both shown now and handed, with this activity, to SplashInfoCallback
        // for the request below.
        String string = LogPrefs.getInstance().prefs.getString("key_splash_image_path", null);
        loadSplashImage(string);
        InterceptorUtil.appendHeader("token", OneLoginFacade.getStore().getToken());
        HashMap map = new HashMap<>();
        // getIndexImage is called with an empty parameter map.
        CommonUtils.createService(RecordApi.class, getApplicationContext(), map, false).getIndexImage(map, new SplashInfoCallback(this, string));
        Logger2.logInfo("SplashActivityTag", "onCreate");
        // Without stored consent the privacy dialog comes first, and no permission request is made
        // until it is accepted.
        if (!LoginPrefs.getInstance().prefs.getBoolean("private_authorization_allow", false)) {
            showPrivacyDialog();
        } else {
            checkPermissions();
        }
    }

    public static void accessCheckPermissions(SplashActivity splashActivity) {
        splashActivity.checkPermissions();
    }

    public static void accessScheduleGoToMain(SplashActivity splashActivity) {
        splashActivity.scheduleGoToMain();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs only after the permission dialog sent the user to settings. The flag is cleared
        // first so later starts skip this, the old dialog is closed, and a new check either moves
        // on or shows a fresh dialog.
        if (this.returnedFromSettings) {
            this.returnedFromSettings = false;
            this.permissionDialog.dismiss();
            checkPermissions();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.e("SplashActivityTag", "onWindowFocusChanged:" + hasFocus);
        // The setup is posted to the current thread's handler so it runs after this callback
        // returns. It runs only while AppState.ready is false, and the flag is set at the end, so
        // later focus gains skip it.
        if (hasFocus) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    AppState appState = AppState.instance;
                    Application application = SplashActivity.this.getApplication();
                    if (!appState.ready) {
                        String druDir = FileUtils.storageRoot + File.separator + "dru";
                        // The cleaner starts only when one of the two temp folders under the
                        // storage root's dru folder exists.
                        if (new File(druDir + File.separator + "imageload").exists() || new File(druDir + File.separator + "mediatemp").exists()) {
                            new TempFileCleaner(druDir).start();
                        }
                        ConnectConfigManager.getInstance().refresh();
                        DownloadManager.getInstance().init(application);
                        ContextHelper.SingletonHolder.INSTANCE.bindContext(application);
                        // The crash reporter is loaded by class name; any failure to find, create
                        // or call it is printed and setup goes on.
                        try {
                            ((ModuleCallback) Class.forName("com.didi.drivingrecorder.user.crashreporter.CrashReporterImpl").newInstance()).deliver(application, OneLoginFacade.getStore().getPhone(), "https://crash.example/");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Registers a WebViewWarmupHandler to run when the main message queue
                            // is idle; anything thrown, errors included, is logged and skipped.
                            application.getMainLooper().getQueue().addIdleHandler(new WebViewWarmupHandler());
                        } catch (Throwable th) {
                            Log.e("ShadowWebView", "Oops!", th);
                        }
                        // Set even when the crash reporter or warmup failed, so this block does
                        // not run again while AppState.instance keeps it true.
                        appState.ready = true;
                    }
                }
            });
        }
    }

    /**
     * When all four permissions are already held, the navigation task is posted with a 2 second
     * delay, the same as scheduleGoToMain. Otherwise a callback is registered under a new request
     * code and all four are requested at once; a full grant schedules navigation, and any denial
     * shows the permission dialog with the denied names.
     */
    public final void checkPermissions() {
        if (PermissionHelper.hasPermissions(this, this.permissions)) {
            Logger2.logInfo("SplashActivityTag", "checkPermission success");
            new Handler().postDelayed(new MainNavigationTask(this), 2000);
            return;
        }
        final String[] permissionsToRequest = this.permissions;
        int nextRequestCode = PermissionHelper.nextRequestCode();
        final PermissionCallback permissionWrapper = new PermissionCallback() {
            @Override
            public void onPermissionResult(boolean isAllGranted, String[] deniedPermissions) {
                if (!isAllGranted) {
                    SplashActivity.this.showPermissionDialog(deniedPermissions);
                } else {
                    SplashActivity.accessScheduleGoToMain(SplashActivity.this);
                }
                Logger2.logInfo("SplashActivityTag", "isAllGranted:" + isAllGranted);
            }
        };
        // The callback is stored in PermissionHelper.pendingRequests under the same code passed to
        // requestPermissions, which pairs it with this request.
        PermissionHelper.pendingRequests.put(nextRequestCode, new PermissionHelper.PendingRequest(permissionsToRequest, permissionWrapper));
        requestPermissions(permissionsToRequest, nextRequestCode);
    }

    public void openAppSettings() {
        try {
            // Opens this app's system details page. An exception while starting it is only
            // printed, and the caller still sets returnedFromSettings.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getPackageName()));
            intent.addCategory("android.intent.category.DEFAULT");
            startActivityForResult(intent, 201);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled and has three actions. The link opens the privacy page in
     * WebViewActivity, confirm stores consent and moves to checkPermissions, and cancel finishes
     * the splash.
     */
    public void showPrivacyDialog() {
        LinkDialog.LinkDialogParams params = new LinkDialog.LinkDialogParams();
        params.cancelable = false;
        params.title = getResources().getString(StringIds.private_authorization_title);
        params.message = getResources().getString(StringIds.private_authorization_instruction);
        params.gravity = Gravity.LEFT;
        params.linkText = getResources().getString(StringIds.private_authorization_linkaddress);
        params.linkCallback = new LinkDialog.LinkDialogButtonCallback() {
            @Override
            public void onButtonClick(LinkDialog linkDialog) {
                String string = SplashActivity.this.getResources().getString(StringIds.private_authorization_linkaddress);
                WebViewActivity.startWithUrl(SplashActivity.this, string);
            }
        };
        params.confirmCallback = new LinkDialog.LinkDialogButtonCallback() {
            @Override
            public void onButtonClick(LinkDialog linkDialog) {
                // Consent is saved before the permission check, so a later launch skips this
                // dialog even if permissions are then denied.
                LoginPrefs.getInstance().putBoolean("private_authorization_allow", true);
                SplashActivity.accessCheckPermissions(SplashActivity.this);
            }
        };
        params.confirmText = getResources().getString(StringIds.private_authorization_allow);
        params.cancelCallback = new LinkDialog.LinkDialogButtonCallback() {
            @Override
            public void onButtonClick(LinkDialog linkDialog) {
                SplashActivity.this.finish();
            }
        };
        params.cancelText = getResources().getString(StringIds.private_authorization_cancel);
        params.build().showSafely(this);
    }

    /**
     * Same 2 second delayed navigation as the already-granted path in checkPermissions.
     */
    public final void scheduleGoToMain() {
        new Handler().postDelayed(new MainNavigationTask(this), 2000);
    }

    public void showPermissionDialog(String[] deniedPermissions) {
        CommonDialog.DialogParams params = new CommonDialog.DialogParams();
        String string = getResources().getString(StringIds.permission_dialog_message);
        // Null or empty input keeps the default message; otherwise the message becomes one line
        // per distinct permission group.
        if (deniedPermissions != null && deniedPermissions.length != 0) {
            string = "";
            for (String permission : deniedPermissions) {
                String permissionName;
                // Read and write storage share one name and both location permissions share
                // another, while any other permission maps to "".
                if ("android.permission.READ_EXTERNAL_STORAGE".equalsIgnoreCase(permission)) {
                    permissionName = getResources().getString(StringIds.dru_permission_storage);
                } else if ("android.permission.WRITE_EXTERNAL_STORAGE".equalsIgnoreCase(permission)) {
                    permissionName = getResources().getString(StringIds.dru_permission_storage);
                } else if ("android.permission.ACCESS_COARSE_LOCATION".equalsIgnoreCase(permission)) {
                    permissionName = getResources().getString(StringIds.dru_permission_location);
                } else if ("android.permission.ACCESS_FINE_LOCATION".equalsIgnoreCase(permission)) {
                    permissionName = getResources().getString(StringIds.dru_permission_location);
                } else if ("android.permission.READ_PHONE_STATE".equalsIgnoreCase(permission)) {
                    permissionName = getResources().getString(StringIds.dru_permission_phone);
                } else {
                    permissionName = "";
                }
                // The contains check lists each group once: denied read storage, write storage and
                // phone state give two lines. An empty name is contained in every string, so it
                // adds nothing.
                if (!string.contains(permissionName)) {
                    string = string + permissionName + "\n";
                }
            }
        }
        params.iconRes = R.drawable.common_dialog_icon_info;
        // The dialog cannot be dismissed by back or outside touch, so the user must choose
        // settings or exit.
        params.cancelable = false;
        params.message = string;
        params.gravity = Gravity.LEFT;
        params.confirmCallback = new CommonDialog.ButtonCallback() {
            @Override
            public void onButtonClick(CommonDialog commonDialog) {
                SplashActivity.this.openAppSettings();
                SplashActivity.this.returnedFromSettings = true;
            }
        };
        params.confirmText = getResources().getString(StringIds.permission_dialog_ok);
        params.cancelCallback = new CommonDialog.ButtonCallback() {
            @Override
            public void onButtonClick(CommonDialog commonDialog) {
                // Exit finishes the splash without entering the main screen.
                SplashActivity.this.finish();
            }
        };
        params.cancelText = getResources().getString(StringIds.permission_dialog_exit);
        this.permissionDialog = params.build();
        this.permissionDialog.showSafely(this);
    }
}
