/*
 * A one-field immutable holder. It has no equals override, so two Events are never equal unless
 * they are the same object, even when they wrap equal values.
 */
package dvr.core.user.lib.app.module.fcw.info.data;

/**
 * Wraps a value so that each emit is a new object for LiveData observers.
 */
public class Event<T> {
    public final T content;

    public Event(T content) {
        this.content = content;
    }
}
