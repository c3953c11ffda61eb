package common.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shared rules the device and update jobs rest on: firmware version compare, file MD5 check. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void versionsCompareByNumberPerPart() {
        assertTrue(CommonUtils.isVersionMatch("4.10.0", "4.8.0"));
        assertTrue(CommonUtils.isVersionMatch("4.8", "4.8.0"));
        assertFalse(CommonUtils.isVersionMatch("4.7.9", "4.8.0"));
        assertFalse(CommonUtils.isVersionMatch("", "4.8.0"));
    }

    @Test
    public void md5CheckMatchesTheFileOnly() throws Exception {
        File file = File.createTempFile("md5", ".bin");
        Files.write(file.toPath(), "abc".getBytes("UTF-8"));
        assertTrue(CommonUtils.checkMd5(file, "900150983CD24FB0D6963F7D28E17F72"));
        assertFalse(CommonUtils.checkMd5(file, "900150983cd24fb0d6963f7d28e17f73"));
        assertFalse(CommonUtils.checkMd5(file, null));
    }
}
