package com.didi.android.drivingrecorder.lib.util.patch;

public class PatchUtils {
    /** False where the native library cannot load (this host): ApkPatchLibrary's stand-in merges then. */
    public static boolean nativeLoaded;

    static {
        // Loaded once, on first use of the class, before any native patch call.
        try {
            System.loadLibrary("ApkPatchLibrary");
            nativeLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            nativeLoaded = false;
        }
    }

    public static native int patch(String oldPath, String patchPath, String newPath);
}
