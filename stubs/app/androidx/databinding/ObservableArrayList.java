package androidx.databinding;

import java.util.ArrayList;

/**
 * Stand-in for the AndroidX data-binding runtime (not served by any registry): an ArrayList.
 */
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
}
