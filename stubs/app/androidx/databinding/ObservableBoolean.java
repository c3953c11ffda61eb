package androidx.databinding;

/**
 * Stand-in for the AndroidX data-binding runtime (not served by any registry): one boolean
 * with get and set.
 */
public class ObservableBoolean {

    private volatile boolean value;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        this.value = value;
    }
}
