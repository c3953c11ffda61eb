package app.files;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.didi.drivingrecorder.user.lib.biz.net.response.MediaListBean;

import java.io.File;
import java.security.SecureRandom;
import java.util.Random;

public class FileUtils {
	
	public static final String [] UNITS = { "Byte", "KB", "MB", "GB", "TB" };
	
	public static String randomString(int size) {
		Random rng = new SecureRandom();
		char [] text = new char[size];
		for(int i=0;i<text.length;i++) {
			// Each character is one of 36 uppercase letters or digits. Size 0 gives an empty
			// string; a negative size throws.
			text[i] = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(rng.nextInt(36));
		}
		return new String(text);
	}
	
	public static boolean isDebuggable(Context context) {
		boolean b = false;
		try {
			ApplicationInfo appInfo = context.getApplicationInfo();
			// True only when FLAG_DEBUGGABLE is set. A null context or any exception gives false.
			b = (0==(appInfo.flags&ApplicationInfo.FLAG_DEBUGGABLE));
			b = !b;
		}
		catch(Exception ignore) {}
		return b;
	}
	
	public static String formatSize(long size) {
		long q = size;
		// Division truncates, so 1536 gives "1KB". From 1024 TB upward the result is an empty
		// string. Negative sizes print as bytes.
		for(int i=0;i<UNITS.length;i++) {
			if(q<1024) {
				return Long.toString(q)+UNITS[i];
			}
			q /= 1024;
		}
		return "";
	}
	
	public static boolean hasStoragePermission(Context context) {
		// Before Android M these permissions are granted at install, so true is returned without
		// checking.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			
			Context applicationContext = context.getApplicationContext();
			
			String[] permissionStrings = new String[] {
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE
			};
			
			int result;
			// Both permissions must be granted; the first missing one gives false.
			for (int i=0;i<permissionStrings.length;i+=1) {
				result = ContextCompat.checkSelfPermission(applicationContext, permissionStrings[i]);
				if(result!=PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}

	/** The phone's shared storage root (dash-cam folders live under it). */
	public static String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

	public static boolean isStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The app's folder name (on external storage when mounted, else internal), made if missing. */
	public static String getDirPath(String name, Context context) {
		File base = isStorageAvailable() ? context.getExternalFilesDir(null) : null;
		File dir = new File(base != null ? base : context.getFilesDir(), name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}

	public static boolean isFileExists(String path) {
		return exists(path);
	}

	public static boolean deleteFile(String path) {
		return exists(path) && new File(path).delete();
	}

	/** The length in bytes, 0 for a missing file. */
	public static long getFileSize(String path) {
		return path == null ? 0 : new File(path).length();
	}

	/** Where dash-cam clips are downloaded to. */
	public static String getDownloadDir(Context context) {
		return getDirPath("download", context);
	}

	public static void ensureDownloadDir(Context context) {
		new File(getDownloadDir(context)).mkdirs();
	}

	/** The local file name of a clip: the last segment of its path on the dash-cam. */
	public static String getDestPath(MediaListBean bean) {
		String path = bean.getPath() == null ? "" : bean.getPath();
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** The kept copy of a clip (downloads, the media cache and the database name it by this path). */
	public static String getLocalPath(MediaListBean bean, Context context) {
		return getDownloadDir(context) + File.separator + getDestPath(bean);
	}

	/** Where the player fetches a clip to play it, in the app's cache folder (made if missing). */
	public static String resolveDestPath(MediaListBean bean, Context context) {
		File dir = new File(context.getCacheDir(), "video");
		dir.mkdirs();
		return new File(dir, getDestPath(bean)).getAbsolutePath();
	}

	public static String getDownloadPath(MediaListBean bean, Context context) {
		return resolveDestPath(bean, context);
	}

	/** The kept copy the player's download button makes of a clip it has fetched. */
	public static String getCachePath(MediaListBean bean, Context context) {
		return getLocalPath(bean, context);
	}
}
