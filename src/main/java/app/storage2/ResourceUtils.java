/*
 * Keeps a fixed set of lowercase file extensions, without the dot, filled once when the class
 * loads. resolve takes a request path and header map and reads the StorageRoot singleton.
 */
package app.storage2;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ResourceUtils {
	
	/**
	 * Membership tests are case-sensitive, so "PNG" is not in the set.
	 */
	public static final Set<String> compressibleExtensions = new HashSet<String>();
	
	static {
		compressibleExtensions.add("js");
		compressibleExtensions.add("css");
		compressibleExtensions.add("jpeg");
		compressibleExtensions.add("png");
		compressibleExtensions.add("gif");
		compressibleExtensions.add("jpg");
		compressibleExtensions.add("jfif");
		compressibleExtensions.add("woff");
		compressibleExtensions.add("woff2");
		compressibleExtensions.add("eot");
		compressibleExtensions.add("svg");
		compressibleExtensions.add("webp");
	}
	
	public static Result2 resolve(String path, Map<String, String> headers) {
		StorageRoot storage = StorageRoot.instance;
		throw null;
	}
	
	public static class Result2 {
	
	}
}
