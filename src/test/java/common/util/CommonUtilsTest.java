package common.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shared rule the device jobs rest on: firmware version compare. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void versionsCompareByNumberPerPart() {
        assertTrue(CommonUtils.isVersionMatch("4.10.0", "4.8.0"));
        assertTrue(CommonUtils.isVersionMatch("4.8", "4.8.0"));
        assertFalse(CommonUtils.isVersionMatch("4.7.9", "4.8.0"));
        assertFalse(CommonUtils.isVersionMatch("", "4.8.0"));
    }
}
