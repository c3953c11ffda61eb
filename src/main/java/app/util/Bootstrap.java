/*
 * A single shared instance; its ensureInitialized runs before version lookups and does nothing.
 */
package app.util;

public class Bootstrap {
    public static Bootstrap instance = new Bootstrap();

    public void ensureInitialized() {
    }
}
