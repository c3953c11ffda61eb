/*
 * Checks that the download engine resumes. A first task stops itself on its first progress report,
 * and the byte ranges stored for the URL are read back. The device's copy is then changed over
 * those bytes. A second task for the same URL must finish with the original content and leave no
 * stored records.
 */
package app.data;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import app.data.store.ThreadInfo;
import app.download.listener.ThreadListener;
import host.Wait;
import host.stub.Stubs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The download engine: a task paused in the middle goes on from its stored range. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * Served by the device stub from its folder, which setUp points at a temporary directory.
     */
    static final String URL = "http://192.168.43.1:8999/file/media?path=/a.mp4";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Records what the engine reports; pauses the task at its first bytes when asked to. */
    static class Recorder implements ThreadListener {
        final boolean pauseAtFirstBytes;
        /**
         * Volatile, because the engine's callbacks write these fields while the test thread polls
         * them through Wait.until.
         */
        volatile boolean paused;
        volatile File file;
        volatile int errorCode;

        Recorder(boolean pauseAtFirstBytes) {
            this.pauseAtFirstBytes = pauseAtFirstBytes;
        }

        public void onChunkProgress(int done, int total, String path) {
            if (pauseAtFirstBytes) {
                // Stops the task from inside its own progress callback, on every report while
                // pauseAtFirstBytes is set.
                DownloadManager.getInstance().stopTask(path, 1);
            }
        }

        public void onStatus(int fileSize, String path) {
            // The test takes onStatus as the sign that the stopped task has settled.
            paused = true;
        }

        public void onFinish(String path, File file) {
            this.file = file;
        }

        public void onFailure(int errorCode, String errorMsg, String path) {
            this.errorCode = errorCode;
        }

        public void onBegin(String path) {
        }

        public void onPause(String path) {
        }

        public void onCancel(String path) {
        }

        public void onRetry(String msg, String path, int curRetry) {
        }
    }

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        Stubs.device.folder = tmp.newFolder("device");
        DownloadManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Stubs.device.folder = null;
    }

    @Test
    public void pausedTaskResumesFromItsStoredRange() throws Exception {
        byte[] clip = new byte[200_000];
        new Random(7).nextBytes(clip);
        File source = new File(Stubs.device.folder, "a.mp4");
        Files.write(source.toPath(), clip);
        String dir = tmp.newFolder("downloads").getPath();

        Recorder first = new Recorder(true);
        DownloadManager.getInstance().startDownload(URL, dir, "a.mp4", null, 0, first);
        Wait.until(() -> first.paused, 5000);
        List<ThreadInfo> ranges = DataManager.getInstance().listSecondary(URL);
        // The start of the first stored range is how many bytes the first run kept, and it must
        // lie strictly inside the file.
        int done = ranges.get(0).start;
        assertTrue(done > 0 && done < clip.length);

        // The device's copy changes: only bytes past the stored range may come from the new one.
        byte[] changed = clip.clone();
        // Overwrites only the bytes already downloaded. If done were 65536, bytes 0 to 65535 on
        // the device now read 1, while 65536 to 199999 still equal the clip. The resumed file
        // therefore matches the clip only if the kept part is not fetched again.
        Arrays.fill(changed, 0, done, (byte) 1);
        Files.write(source.toPath(), changed);
        Recorder second = new Recorder(false);
        DownloadManager.getInstance().startDownload(URL, dir, "a.mp4", null, 0, second);
        Wait.until(() -> second.file != null, 5000);

        assertArrayEquals(clip, Files.readAllBytes(second.file.toPath()));
        // A finished task leaves no primary or range record for its URL, and errorCode 0 means
        // onFailure never ran.
        assertNull(DataManager.getInstance().findPrimary(URL));
        assertNull(DataManager.getInstance().listSecondary(URL));
        assertEquals(0, second.errorCode);
    }
}
