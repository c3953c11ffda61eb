/*
 * Holds one process-wide AtomicBoolean, initially false, which isFlagSet reads.
 */
package app.storage.state;

import java.util.concurrent.atomic.AtomicBoolean;

public class StateFlags {
	
	public static AtomicBoolean flag = new AtomicBoolean(false);
	
	public static boolean isFlagSet() {
		return flag.get();
	}
	
	public static void clearFlag() {
	
	}
}
