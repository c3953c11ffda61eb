package androidx.databinding;

import java.util.List;

/**
 * Stand-in for the AndroidX data-binding runtime (not served by any registry): a list.
 */
public interface ObservableList<T> extends List<T> {
}
