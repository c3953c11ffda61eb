/*
 * Exposes a static cache directory and singleton instance, both null until something assigns them.
 */
package app.storage2;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class StorageRoot {
	
	static {
		new AtomicBoolean(false);
	}
	
	public static File cacheDir = null;
	
	public static StorageRoot instance = null;
	
	public static File getCacheDir() {
		return cacheDir;
	}
}
