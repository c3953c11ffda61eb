/*
 * Thread that deletes two fixed subfolders of a given folder when it is started.
 */
package com.core.recorder.user.lib.util;

import java.io.File;

/**
 * Removes the old temporary folders (imageload, mediatemp) under a folder, off the main thread.
 */
public class TempFileCleaner extends Thread {
    public final String dir;

    public TempFileCleaner(String dir) {
        this.dir = dir;
    }

    @Override
    public void run() {
        delete(new File(dir, "imageload"));
        delete(new File(dir, "mediatemp"));
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void delete(File file) {
        // listFiles returns null for a plain file or a missing path, so those go straight to
        // delete. A folder is emptied first because File.delete cannot remove a folder that still
        // has contents.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
