/*
 * Picks the mmStorage directory. When external storage is mounted, it is placed under the external
 * storage root and created if missing. Otherwise the app-private directory from Context.getDir is
 * used, which that call creates.
 */
package app.channel.storage;

import android.content.Context;
import android.os.Environment;

import app.channel.sdcard.SdCardStorage;

public class StoragePathResolver {

    public String resolvePath(Context context) {
        String dir;
        SdCardStorage sdDir = new SdCardStorage();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String ldateStorage = "mmStorage";
            sdDir.ensureDirectory(ldateStorage);
            dir = sdDir.buildPath(ldateStorage);
        } else {
            String localDir = "mmStorage";
            context.getDir(localDir, Context.MODE_PRIVATE).exists(); //Creating an internal dir;
            dir = context.getDir(localDir, Context.MODE_PRIVATE).getAbsolutePath();
        }
        return dir;
    }
}
