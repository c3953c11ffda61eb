package androidx.databinding;

/**
 * Stand-in for the AndroidX data-binding runtime (not served by any registry): one value
 * with get and set.
 */
public class ObservableField<T> {

    private volatile T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
