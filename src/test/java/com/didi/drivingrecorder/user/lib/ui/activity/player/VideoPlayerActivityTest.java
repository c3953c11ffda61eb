/*
 * Drives the video player, which takes its clip list from DataCache.mediaList and its start index
 * and local flag from the intent. remote builds a bean for a device clip and can also write that
 * clip into the stub's folder. start publishes the list and builds the activity, keeping the
 * controller for configuration changes. For a remote clip, a play tap first fetches the file from
 * the stub; only then does the player reach STATE_PLAY. dialog finds the resumed confirmation
 * dialog, so a test can step through dialogs shown one after another.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.player;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;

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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import app.core.recorder.user.lib.biz.data.DataCache;
import app.download.res.anim.util.ServiceLocator;
import app.files.FileUtils;
import app.media.db.MediaDbManager;
import app.media.download.DownloadManager;
import app.ui.dialog.CommonDialog;
import host.Wait;
import host.stub.Stubs;
import media.cache.MediaCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player: the clip at the position of the list it is given, fetched first from the device when remote. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Kept so the rotation test can deliver configurationChange to the same activity.
     */
    ActivityController<VideoPlayerActivity> controller;

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        Stubs.device.folder = tmp.newFolder("device");
        ServiceLocator.services.clear();
        MediaCache.instance = null;
        DownloadManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the host's media player plays any clip for 10 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
    }

    @After
    public void tearDown() {
        Stubs.device.folder = null;
    }

    /**
     * Path is "/" plus the name with create time now; when onDevice is false the stub has no file
     * for it, so a fetch fails.
     */
    MediaListBean remote(String name, boolean onDevice) throws Exception {
        if (onDevice) {
            Files.write(new File(Stubs.device.folder, name).toPath(), ("clip " + name).getBytes());
        }
        MediaListBean bean = new MediaListBean();
        bean.setPath("/" + name);
        bean.setCreateTime(System.currentTimeMillis());
        return bean;
    }

    VideoPlayerActivity start(ArrayList<MediaListBean> list, int position, boolean isLocal) {
        // The list goes through DataCache.mediaList, not the intent, which carries only the
        // position and the islocal flag.
        DataCache.getInstance().mediaList = list;
        controller = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                        .putExtra("position", position).putExtra("islocal", isLocal)).setup();
        return controller.get();
    }

    /**
     * Waits for a resumed CommonDialog and returns the last one in fragment order, so when a
     * second dialog follows the first, the newer one is returned.
     */
    static CommonDialog dialog(VideoPlayerActivity activity) {
        Wait.until(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CommonDialog && f.isResumed()), 5000);
        return (CommonDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommonDialog && f.isResumed()).reduce((a, b) -> b).get();
    }

    @Test
    public void remoteClipIsFetchedThenPlayedWithAutoHidingControls() throws Exception {
        ArrayList<MediaListBean> list = new ArrayList<>();
        list.add(remote("a.mp4", true));
        list.add(remote("b.mp4", true));
        VideoPlayerActivity activity = start(list, 1, false);
        // Position 1 selects b.mp4; a remote clip shows its cover and a right title reading 下载.
        assertEquals(1, activity.currentIndex.get());
        assertEquals(View.VISIBLE, activity.mCoverView.getVisibility());
        assertEquals("下载", activity.mTitleBar.getRightText().getText().toString());

        // The tap fetches b.mp4 to resolveDestPath before playing, so the file there holds "clip
        // b.mp4".
        activity.mPlay.performClick();
        Wait.until(() -> activity.mIsPlay == VideoPlayerActivity.STATE_PLAY, 5000);
        assertEquals("clip b.mp4", new String(Files.readAllBytes(
                new File(FileUtils.resolveDestPath(list.get(1), activity)).toPath())));
        assertEquals(View.VISIBLE, activity.mBottom.getVisibility());
        // The 10,000 ms duration from the media info provider gives a timeline maximum of 10,
        // which is 10,000 / 1000.
        assertEquals(10, activity.mTimeline.getMax());

        // the controls fade out 3 s after the start; a tap shows them again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // At 3.5 s the controls have faded to alpha 0; a tap on the top bar plus 400 ms brings
        // them back to 1.
        assertEquals(0f, activity.mPlay.getAlpha(), 0f);
        activity.mTop.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1f, activity.mPlay.getAlpha(), 0f);

        // Robolectric does not rotate on its own, so after the landscape request the qualifiers
        // are switched and the configuration change is delivered by hand.
        activity.mImageChangeScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.GONE, activity.mGalleryLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.mPre.getVisibility());
        // In landscape the gallery hides and the previous button shows; tapping it moves to index
        // 0 and plays a.mp4.
        activity.mPre.performClick();
        assertEquals(0, activity.currentIndex.get());
        Wait.until(() -> activity.mIsPlay == VideoPlayerActivity.STATE_PLAY, 5000);
    }

    @Test
    public void clipTheDeviceCannotSendLeavesThePlayerStopped() throws Exception {
        ArrayList<MediaListBean> list = new ArrayList<>();
        list.add(remote("missing.mp4", false));
        VideoPlayerActivity activity = start(list, 0, false);
        activity.mPlay.performClick();
        // The state is STATE_LOADING straight after the tap, then returns to 1 once the fetch
        // fails.
        assertEquals(VideoPlayerActivity.STATE_LOADING, activity.mIsPlay);
        Wait.until(() -> activity.mIsPlay == 1, 5000);
        assertEquals(View.VISIBLE, activity.mCoverView.getVisibility());
        assertEquals(View.VISIBLE, activity.mPlay.getVisibility());
        // The cover and play button stay visible and the player never prepared.
        assertFalse(activity.isPrepared);
        // no saved hotspot of the device: the toast asks to connect it
        Wait.until(() -> ShadowToast.getLatestToast() != null, 5000);
        assertEquals(activity.getString(com.garmetro.fleetdriver.user.R.string.dru_connect_not), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryPicksAClipAndDeleteRemovesTheLocalCopy() throws Exception {
        // Local files hold just their name; the ids returned by insertMedia are kept on the beans
        // alongside each path.
        ArrayList<MediaListBean> list = new ArrayList<>();
        File dir = new File(FileUtils.getDownloadDir(RuntimeEnvironment.getApplication()));
        for (String name : new String[]{"x.mp4", "y.mp4"}) {
            File file = new File(dir, name);
            Files.write(file.toPath(), name.getBytes());
            MediaListBean bean = new MediaListBean();
            bean.setPath(file.getPath());
            bean.setId(MediaDbManager.getInstance().insertMedia(bean, RuntimeEnvironment.getApplication()));
            list.add(bean);
        }
        VideoPlayerActivity activity = start(list, 1, true);
        // A local list puts 删除 on the right title instead of 下载.
        assertEquals("删除", activity.mTitleBar.getRightText().getText().toString());
        // Gallery holder 0 is x.mp4; tapping its image switches the player to index 0.
        activity.mGalleryRecyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.garmetro.fleetdriver.user.R.id.imageView).performClick();
        assertEquals(0, activity.currentIndex.get());
        Wait.until(() -> activity.mIsPlay == VideoPlayerActivity.STATE_PLAY, 5000);

        // delete the clip shown: the warning, then the delete confirmation
        activity.mTitleBar.getRightText().performClick();
        dialog(activity).confirmButton.performClick();
        dialog(activity).confirmButton.performClick();
        // After both confirmations x.mp4 leaves the list, disk and database, and y.mp4 remains.
        Wait.until(() -> activity.mMedias.size() == 1, 5000);
        assertFalse(new File(dir, "x.mp4").exists());
        assertEquals(1, MediaDbManager.getInstance().queryAllMedia(activity).size());
        assertTrue(activity.mMedias.get(0).getPath().endsWith("y.mp4"));
    }

    @Test
    public void downloadButtonKeepsTheFetchedCopy() throws Exception {
        ArrayList<MediaListBean> list = new ArrayList<>();
        list.add(remote("c.mp4", true));
        VideoPlayerActivity activity = start(list, 0, false);
        activity.mPlay.performClick();
        Wait.until(() -> activity.mIsPlay == VideoPlayerActivity.STATE_PLAY, 5000);
        String fetched = FileUtils.resolveDestPath(list.get(0), activity);
        // Registers a duration of 10000 for the fetched file with the shadow retriever, so a
        // MediaMetadataRetriever reading that path gets a value.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(fetched),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");

        // Baseline fetch count; the unchanged count after the download shows the kept copy reuses
        // the file already fetched instead of a second GET.
        long fetches = Stubs.device.calls.stream().filter("GET /file/media"::equals).count();
        activity.mTitleBar.getRightText().performClick();
        dialog(activity).confirmButton.performClick();
        String kept = FileUtils.getLocalPath(list.get(0), activity);
        Wait.until(() -> MediaCache.getInstance().isDownloaded(list.get(0)), 5000);
        assertEquals("clip c.mp4", new String(Files.readAllBytes(new File(kept).toPath())));
        // The kept copy at the local path holds the fetched content and is recorded as the first
        // database row.
        assertEquals(kept, MediaDbManager.getInstance().queryAllMedia(activity).get(0).getPath());
        assertEquals(fetches, Stubs.device.calls.stream().filter("GET /file/media"::equals).count());
    }
}
