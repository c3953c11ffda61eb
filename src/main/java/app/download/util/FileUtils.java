/*
 * Deletes files and directory trees, and creates a file together with any missing parent
 * directories, all through java.io.File. createFile reports its outcome as a boolean, while the
 * delete methods return nothing.
 */
package app.download.util;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class FileUtils {
    static {
        new HashMap<>();
    }

    /**
     * Works depth-first, removing children before their directory because File.delete fails on a
     * non-empty directory. A path that does not exist is left alone.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if(!fileOrDirectory.exists()){
            return;
        }
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
        }else if(fileOrDirectory.isDirectory()) {
            // listFiles returns null on an I/O error, and that case is treated like an empty
            // directory.
            File[] children = fileOrDirectory.listFiles();
            if(children == null || children.length == 0){
                ;
            }else {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
            fileOrDirectory.delete();
        }
    }

    public static void deleteFile(String dirPath, String fileName){
        if(dirPath == null || fileName == null){
            return;
        }
        File file = new File(dirPath, fileName);
        deleteRecursively(file);
    }

    public static boolean fileExists(File file){
        return file.exists();
    }

    /**
     * Returns false for a null or empty directory path. An existing directory or file counts as
     * success: with no "dl" directory, createFile("dl", "a.bin") creates dl, then an empty a.bin,
     * and returns true.
     */
    public static boolean createFile(String filePath, String fileName){
        boolean ret = false;
        if(!TextUtils.isEmpty(filePath)){
            File dir = new File(filePath);
            if (dir.exists() || dir.mkdirs()) {
                ret = true;
            }
        }
        if(!ret){
            return false;
        }
        try{
            ret = false;
            File file = new File(filePath, fileName);
            if(file.exists() || file.createNewFile()){
                ret = true;
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        return ret;
    }

}
