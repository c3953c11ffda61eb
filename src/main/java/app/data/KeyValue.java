/*
 * Holds one key and one value string, fixed at construction.
 */
package app.data;

/**
 * Immutable pair of strings
 */
public class KeyValue {

    public final String key;
    public final String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
