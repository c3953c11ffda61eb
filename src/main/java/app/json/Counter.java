/*
 * Public counter starting at 100; increment returns the new value.
 */
package app.json;

public class Counter {

    public int count;

    public Counter() {
        count = 100;
    }

    public int increment() {
        return ++count;
    }
}
