/*
 * Listener contract with one overloaded onEvent callback per event type.
 */
package e.d.h.h.events;

public interface EventListener {
    void onEvent(Event event);

    void onEvent(SecondaryEvent secondaryEvent);
}
