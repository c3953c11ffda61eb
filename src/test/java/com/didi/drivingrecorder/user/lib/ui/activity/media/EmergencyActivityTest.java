/*
 * Builds the emergency video screen from the list passed under the "dataList" extra, then checks
 * its grid and its batch download. Two clips are written to the stub device's emergency folder. A
 * database row for a local e2.mp4 marks e2 as already downloaded, so selecting both clips must
 * queue only e1. The test waits for that single fetch, checks the stub's count of GET /file/media
 * calls and reads the row's tag. setUp clears ServiceLocator and MediaCache before initializing
 * DownloadManager so nothing carries over from earlier tests.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.media;

import android.view.View;
import android.widget.TextView;

import com.didi.drivingrecorder.user.lib.biz.net.response.MediaListBean;
import com.garmetro.fleetdriver.user.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import app.download.res.anim.util.ServiceLocator;
import app.files.FileUtils;
import app.media.db.MediaDbManager;
import app.media.download.DownloadManager;
import host.Wait;
import host.stub.Stubs;
import media.cache.MediaCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The emergency videos: a grid of the list it is given; the selection is downloaded, the cached clips left out. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        // A fresh folder from the TemporaryFolder rule; tearDown only drops the reference and the
        // rule deletes the files.
        Stubs.device.folder = tmp.newFolder("device");
        ServiceLocator.services.clear();
        MediaCache.instance = null;
        DownloadManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Stubs.device.folder = null;
    }

    @Test
    public void selectionDownloadsTheClipsNotYetCached() throws Exception {
        ArrayList<MediaListBean> list = new ArrayList<>();
        for (String name : new String[]{"e1.mp4", "e2.mp4"}) {
            // Both clips get the current time, and each bean copies its file's modification time
            // as its create time, so the two fall under one date title.
            File clip = MediaListActivityTest.clip(new File(Stubs.device.folder, "emergency"), name, System.currentTimeMillis());
            MediaListBean bean = new MediaListBean();
            bean.setPath("/emergency/" + name);
            bean.setType(1);
            bean.setCreateTime(clip.lastModified());
            list.add(bean);
        }
        // e2 is downloaded already
        MediaListBean cached = new MediaListBean();
        // Only a path is set on this row, pointing to a local e2.mp4 with modification time 1; no
        // type or create time is given.
        cached.setPath(MediaListActivityTest.clip(new File(FileUtils.getDownloadDir(RuntimeEnvironment.getApplication())),
                "e2.mp4", 1).getPath());
        MediaDbManager.getInstance().insertMedia(cached, RuntimeEnvironment.getApplication());

        EmergencyActivity activity = Robolectric.buildActivity(EmergencyActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), EmergencyActivity.class)
                        .putExtra("dataList", list)).setup().get();
        // one date title and the two clips, three to a row
        assertEquals(3, activity.mediaAdapter.items.size());
        // Span sizes are by adapter position: position 1 fills the whole row of 3, while position
        // 2 takes one cell.
        assertEquals(3, activity.layoutManager.getSpanCount());
        assertEquals(3, activity.mediaAdapter.getSpanSizeAt(1));
        assertEquals(1, activity.mediaAdapter.getSpanSizeAt(2));

        activity.titleBar.getRightText().performClick();
        assertTrue(activity.mediaAdapter.selectMode);
        for (MediaListBean bean : list) {
            activity.mediaAdapter.selectedPaths.put(bean.getPath(), bean);
        }
        // Baseline of media fetches taken before the download, so the later plus one counts only
        // this batch.
        long fetches = Stubs.device.calls.stream().filter("GET /file/media"::equals).count();
        activity.menuTextView.performClick();
        assertFalse(activity.mediaAdapter.selectMode);
        assertTrue(DownloadManager.getInstance().isInList("/emergency/e1.mp4"));
        // e2 is left out because the media database already holds its local copy.
        assertFalse(DownloadManager.getInstance().isInList("/emergency/e2.mp4"));

        // e1 leaving the download list marks the end of its download; after that it is cached,
        // exactly one fetch was made and its progress entry is gone.
        Wait.until(() -> !DownloadManager.getInstance().isInList("/emergency/e1.mp4"), 5000);
        assertTrue(MediaCache.getInstance().isDownloaded(list.get(0)));
        assertEquals(fetches + 1, Stubs.device.calls.stream().filter("GET /file/media"::equals).count());
        assertFalse(activity.mediaAdapter.progressMap.containsKey("/emergency/e1.mp4"));
        // Items index 1 maps to adapter position 2 inside itemView; that row's tag reads 已下载.
        View row = MediaListActivityTest.itemView(activity.mediaAdapter, activity.recyclerView, 1);
        TextView tag = row.findViewById(R.id.text_tag_download);
        assertEquals("已下载", tag.getText().toString());
    }
}
