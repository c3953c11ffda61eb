/*
 * Builds paths under the external storage root and creates directories there. ensureDirectory
 * returns true when the directory already exists or mkdirs succeeds, and false otherwise.
 */
package app.channel.sdcard;

import android.os.Environment;

import java.io.File;

public class SdCardStorage implements StorageContract {

    public SdCardStorage() {
    }

    public String buildPath(String dir) {
        StringBuilder dirBuilder = new StringBuilder();
        dirBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath())
                .append(File.separator).append(dir);
        return dirBuilder.toString();
    }

    public boolean ensureDirectory(final String path) {
        File dir = new File(buildPath(path));
        if (dir.exists()) {
            return true;
        }
        return dir.mkdirs();

    }

}
