package com.didi.android.drivingrecorder.lib.util.patch;

public class PatchUtils {
    static {
        // Loaded once, on first use of the class, before any native patch call.
        System.loadLibrary("ApkPatchLibrary");
    }

    public static native int patch(String oldPath, String patchPath, String newPath);
}
