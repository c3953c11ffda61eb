package app.files;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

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
}
