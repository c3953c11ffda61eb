/*
 * Runs the media list activity under Robolectric against a stubbed device whose files live in a
 * temporary folder, and drives it through its tabs. setUp resets the media singletons and re-inits
 * the download manager, so each test starts like a fresh app; tearDown reports a disconnect and
 * drops the device folder. Helpers write clip files with set times, start the activity with a
 * system version extra, lay out a list to reach an item view, and find the first media row. The
 * tests cover listing and downloading device clips, listing and deleting downloaded files,
 * per-download progress routing and a failed download.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.media;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.drivingrecorder.user.lib.biz.net.response.MediaListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.connect.biz.ConnectBizManager;
import app.download.res.anim.util.ServiceLocator;
import app.files.FileUtils;
import app.media.db.MediaDbManager;
import app.media.download.DownloadListener;
import app.media.download.DownloadManager;
import app.ui.dialog.CommonDialog;
import host.Wait;
import host.stub.Stubs;
import media.cache.MediaCache;
import medialist.adapter.MediaListAdapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dash-cam media list: device videos, their download, the downloaded videos and their delete. */
@RunWith(RobolectricTestRunner.class)
public class MediaListActivityTest {
    /**
     * One day in milliseconds, used to space clip and create times.
     */
    static final long DAY = 24 * 3600_000L;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        Stubs.device.folder = tmp.newFolder("device");
        // a new app: no media singletons from an earlier test; then what the dash-cam splash does at start
        ServiceLocator.services.clear();
        MediaCache.instance = null;
        app.data.DownloadManager.instance = null;
        // Runs after the resets, so the manager is set up against this test's application.
        DownloadManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Reporting a disconnect keeps the connection state from carrying into the next test.
        ConnectBizManager.getInstance().connectListener.onDisconnected(0);
        Stubs.device.folder = null;
    }

    static File clip(File dir, String name, long time) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("clip " + name).getBytes());
        // Gives each clip a chosen last-modified time rather than the moment it was written.
        file.setLastModified(time);
        return file;
    }

    static MediaListActivity start(String systemVersion) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaListActivity.class)
                .putExtra("systemVersion", systemVersion);
        ActivityController<MediaListActivity> controller = Robolectric.buildActivity(MediaListActivity.class, intent);
        // setup() runs create, start, resume and visible, so the fragments exist when it returns.
        return controller.setup().get();
    }

    static View itemView(MediaListAdapter adapter, RecyclerView list, int innerPosition) {
        // A tall exact layout (1080 by 20000 px) binds every row, so
        // findViewHolderForAdapterPosition can find the one asked for.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // Adapter positions are one past indexes in adapter.items, because one row precedes the
        // items.
        return list.findViewHolderForAdapterPosition(innerPosition + 1).itemView;
    }

    static int firstMedia(MediaListAdapter adapter) {
        for (int i = 0; i < adapter.items.size(); i++) {
            // Rows of view type 2 carry a MediaListBean; the method returns -1 when there are
            // none.
            if (adapter.items.get(i).getViewType() == 2) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void deviceTabConnectsListsAndDownloadsTheSelection() throws Exception {
        long now = System.currentTimeMillis();
        // 21 clips six hours apart (DAY/4), from now back to five days ago (20 × 6 h), plus one
        // emergency clip below: 22 in all, the count the list waits for.
        for (int i = 0; i < 21; i++) {
            clip(Stubs.device.folder, "n" + i + ".mp4", now - i * DAY / 4);
        }
        clip(Stubs.device.folder, "emergency/e.mp4", now);
        // Version 4.8.0 makes the device listing include the emergency folder.
        MediaListActivity activity = start("4.8.0");
        // Two tabs, the device list and the downloaded list; badge 1 belongs to the downloaded
        // tab.
        assertEquals(2, activity.tabLayout.titles.size());
        assertEquals(View.VISIBLE, activity.deviceFragment.connectContainer.getVisibility());
        assertEquals("连接记录仪", activity.deviceFragment.connectButton.getText().toString());

        // the device connects: the overlay goes and its list (4.8.0 and later: with the emergency clips) shows
        ConnectBizManager.getInstance().connectListener.onConnectSuccess(null, 0);
        // The listing arrives asynchronously, so the test waits up to five seconds for all 22
        // entries.
        Wait.until(() -> activity.deviceFragment.mediaList.size() == 22, 5000);
        assertEquals(View.GONE, activity.deviceFragment.connectContainer.getVisibility());
        assertTrue(Stubs.device.calls.contains("GET /api/medialist/all"));
        // Only e.mp4 sits in the emergency folder, so that list has one entry.
        assertEquals(1, activity.deviceFragment.adapter.emergencyList.size());
        assertEquals(View.VISIBLE, activity.deviceFragment.seekBarLayout.getVisibility());

        // select one clip, download it
        activity.titleBar.getRightText().performClick();
        assertEquals("取消", activity.titleBar.getRightText().getText().toString());
        MediaListAdapter adapter = activity.deviceFragment.adapter;
        int position = firstMedia(adapter);
        MediaListBean bean = adapter.items.get(position).getMediaListBean();
        itemView(adapter, activity.deviceFragment.recyclerView, position).performClick();
        // In select mode a click on a row selects it instead of opening it.
        assertEquals(1, adapter.selectedPaths.size());
        // The menu text queues the selection for download and leaves select mode, which restores
        // the select label.
        activity.deviceFragment.menuText.performClick();
        assertTrue(DownloadManager.getInstance().isInList(bean.getPath()));
        assertEquals("选择", activity.titleBar.getRightText().getText().toString());

        String local = FileUtils.getLocalPath(bean, activity);
        Wait.until(() -> MediaCache.getInstance().isDownloaded(bean), 5000);
        // The local file must hold what clip wrote; a bean path such as /n0.mp4 minus its slash
        // gives n0.mp4, so the content is "clip n0.mp4".
        assertEquals("clip " + bean.getPath().substring(1), new String(Files.readAllBytes(new File(local).toPath())));
        // The single db row points at the local path, and the clip has left the download list once
        // done.
        assertEquals(local, MediaDbManager.getInstance().queryAllMedia(activity).get(0).getPath());
        assertFalse(DownloadManager.getInstance().isInList(bean.getPath()));
        // the downloaded tab counts the new video
        assertEquals("1", activity.tabLayout.badges.get(1).getText().toString());
    }

    @Test
    public void downloadedTabListsExistingFilesNewestFirstAndDeletesTheSelection() throws Exception {
        File dir = new File(FileUtils.getDownloadDir(RuntimeEnvironment.getApplication()));
        long now = System.currentTimeMillis();
        String[] names = {"old.mp4", "new.mp4", "gone.mp4"};
        // Create times come out as old = now - 2 days, new = now - 1 day and gone = now; gone.mp4
        // is then deleted, so only its db row is left.
        for (int i = 0; i < names.length; i++) {
            MediaListBean bean = new MediaListBean();
            bean.setPath(clip(dir, names[i], now).getPath());
            bean.setCreateTime(now - (2 - i) * DAY);
            MediaDbManager.getInstance().insertMedia(bean, RuntimeEnvironment.getApplication());
        }
        new File(dir, "gone.mp4").delete();
        MediaListActivity activity = start(null);
        activity.viewPager.setCurrentItem(1);
        // Shows tab 1 and waits for hasLoaded, because the list fills asynchronously.
        Wait.until(() -> activity.downloadedFragment.hasLoaded, 5000);
        List<MediaListBean> shown = activity.downloadedFragment.mediaList;
        // Two rows: the db row whose file is gone is not shown, and new sorts ahead of old by
        // create time.
        assertEquals(2, shown.size());
        assertTrue(shown.get(0).getPath().endsWith("new.mp4"));

        activity.titleBar.getRightText().performClick();
        MediaListAdapter adapter = activity.downloadedFragment.adapter;
        // The first media row is new.mp4, the newest one.
        itemView(adapter, activity.downloadedFragment.recyclerView, firstMedia(adapter)).performClick();
        activity.downloadedFragment.menuText.performClick();
        // Deleting asks first through a CommonDialog, which is looked up among the activity's
        // fragments.
        Wait.until(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CommonDialog), 5000);
        CommonDialog dialog = (CommonDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommonDialog).findFirst().get();
        dialog.confirmButton.performClick();
        // Once confirmed, the file, its db row and its list row all go, leaving only old.mp4.
        Wait.until(() -> activity.downloadedFragment.mediaList.size() == 1, 5000);
        assertFalse(new File(dir, "new.mp4").exists());
        assertTrue(MediaDbManager.getInstance().queryAllMedia(activity).stream().noneMatch(b -> b.getPath().endsWith("new.mp4")));
        assertTrue(activity.downloadedFragment.mediaList.get(0).getPath().endsWith("old.mp4"));
    }

    static DownloadListener progressTo(List<String> heard) {
        // Records each progress as "progress url" in the given list and ignores every other event.
        return new DownloadListener() {
            public void onStart(String url) {
            }

            public void onError(String url) {
            }

            public void onFinish(String url, String filePath) {
            }

            public void onProgress(int progress, int total, String url) {
                heard.add(progress + " " + url);
            }
        };
    }

    @Test
    public void eachDownloadsProgressReachesItsOwnListener() {
        DownloadManager manager = DownloadManager.getInstance();
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        DownloadListener firstListener = progressTo(first);
        DownloadListener secondListener = progressTo(second);
        // Registered straight into the weakly held listeners map; the local variables keep both
        // listeners reachable while the test runs.
        manager.listeners.put("a", new WeakReference<>(firstListener));
        manager.listeners.put("b", new WeakReference<>(secondListener));
        // chunks of two downloads arrive before the main thread runs the first notice
        manager.callback.onChunkProgress(10, 100, "a");
        manager.callback.onChunkProgress(20, 100, "a");
        manager.callback.onChunkProgress(5, 50, "b");
        shadowOf(getMainLooper()).idle();
        // first hears both of a's chunks in order, and second hears only b's single chunk.
        assertEquals(Arrays.asList("10 a", "20 a"), first);
        assertEquals(Collections.singletonList("5 b"), second);
    }

    @Test
    public void failedDownloadLeavesNoRowAndFreesTheClip() throws Exception {
        MediaListBean bean = new MediaListBean();
        // A path the stubbed device does not have, so the download must fail.
        bean.setPath("/missing.mp4");
        final String[] failed = new String[1];
        DownloadManager.getInstance().startDownload(bean, new DownloadListener() {
            public void onStart(String url) {
            }

            public void onError(String url) {
                failed[0] = url;
            }

            public void onFinish(String url, String filePath) {
            }

            public void onProgress(int progress, int total, String url) {
            }
        });
        // Waits up to 15 s for onError to report the url.
        Wait.until(() -> failed[0] != null, 15000);
        assertEquals("/missing.mp4", failed[0]);
        // After the error the url is out of the download list and no db row was written.
        assertFalse(DownloadManager.getInstance().isInList("/missing.mp4"));
        assertTrue(MediaDbManager.getInstance().queryAllMedia(RuntimeEnvironment.getApplication()).isEmpty());
    }
}
