/*
 * Builds paths under the external storage root and creates them on demand.
 */
package app.storage;

import android.os.Environment;

import java.io.File;

public class ExternalStorage implements StorageApi {

    public String getStoragePath(String prefix) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + prefix;
    }

    /**
     * Returns true when the path already exists, even if it is a file; otherwise it returns true
     * only if mkdirs created it.
     */
    public boolean ensureDirectory(String prefix) {
        String path = getStoragePath(prefix);
        File file = new File(path);
        if (file.exists()) {
            return true;
        } else {
            File file1 = new File(path);
            return file1.mkdirs();
        }
    }


}
