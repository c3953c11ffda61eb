/*
 * Wipes the app's files directory and external cache after a confirmation dialog, then ends the
 * process. A tap on the clear button goes through onClearButtonClick to showClearConfirmDialog.
 * Only the dialog's confirm button reaches clearCacheAndExit, by way of onClearConfirmed. That
 * method gets its directory list from getCacheDirs, which delegates to listCacheDirs. It deletes
 * every directory that CacheFilter does not exclude on a worker thread. It then posts System.exit
 * back to the UI thread's handler.
 */
package com.didi.drivingrecorder.user.lib.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.didi.drivingrecorder.user.lib.ui.view.Titlebar;

import common.util.CommonUtils;

import com.garmetro.fleetdriver.user.R;
import app.ui.decor.ConfirmDialogFragment;

import app.base.storage.file.cache.CacheFilter;
import com.core.recorder.user.lib.util.TempFileCleaner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {

    // ------------------------------------------------------ Public methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setStatusBarColor(this, getResources().getColor(R.color.dru_bg_titlebar), 0);
        setContentView(R.layout.activity_test);

        Titlebar titlebar = findViewById(R.id.titlebar);
        // The title bar's left button simply closes the screen without clearing anything.
        titlebar.setLeftBtnClk(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView clearButton = findViewById(R.id.btn_test_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClearButtonClick(TestActivity.this);
            }
        });
    }

    public final void clearCacheAndExit() {
        // The Handler is created here, on the calling UI thread, so it binds to the main looper;
        // the worker thread below has no looper of its own to post to.
        final Handler handler = new Handler();

        new Thread() {
            @Override
            public void run() {
                // Milliseconds between the end of deletion and the process exit.
                int delayTime = 100;
                List<String> cacheDirs = getCacheDirs(TestActivity.this);
                for (String cacheDir : cacheDirs) {
                    // Excluded paths are skipped entirely, and a directory that no longer exists
                    // is not touched, so running the clear twice is harmless.
                    if (!CacheFilter.isExcluded(cacheDir)) {
                        File dir = new File(cacheDir);
                        if (dir.exists()) {
                            TempFileCleaner.delete(dir);
                        }
                    }
                }

                // The exit is posted rather than called on the worker thread, so it runs on the
                // main thread after a 100 ms pause once all deletions have returned.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, delayTime);
            }
        }.start();
    }

    /**
     * Lists exactly two paths, in order: the internal files directory and the external cache
     * directory.
     */
    public final List<String> listCacheDirs() {
        List<String> dirs = new ArrayList<>();
        File filesDir = getFilesDir();
        dirs.add(filesDir.toString());

        File cacheDir = getExternalCacheDir();
        dirs.add(cacheDir.toString());
        return dirs;
    }

    public final void showClearConfirmDialog() {
        ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
        // Not cancelable, so the dialog can only close through one of its two buttons.
        dialogFragment.setCancelable(false);
        dialogFragment.message =
                "点击确认，将会清除所有数据，包括\"示例应用\"文件夹中下载的视频，您需要退出应用，重新登录";

        dialogFragment.cancelText = "取消";
        dialogFragment.cancelHighlighted = false;
        dialogFragment.cancelListener = new ConfirmDialogFragment.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialogFragment dialogFragment, View view) {
                // Cancel only closes the dialog; no data is touched.
                dialogFragment.dismissAllowingStateLoss();
            }
        };

        dialogFragment.confirmText = "确认";
        dialogFragment.confirmHighlighted = true;
        dialogFragment.confirmListener = new ConfirmDialogFragment.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialogFragment dialogFragment, View view) {
                // The dialog is dismissed before clearing starts, and dismissAllowingStateLoss
                // avoids an exception if the activity's state was already saved.
                dialogFragment.dismissAllowingStateLoss();
                onClearConfirmed(TestActivity.this);
            }
        };

        dialogFragment.show(getFragmentManager(), "");
    }

    // ------------------------------------------------------ Utility methods

    public static void onClearButtonClick(TestActivity testActivity) {
        testActivity.showClearConfirmDialog();
    }

    public static void onClearConfirmed(TestActivity testActivity) {
        testActivity.clearCacheAndExit();
    }

    public static List getCacheDirs(TestActivity testActivity) {
        return testActivity.listCacheDirs();
    }
}
