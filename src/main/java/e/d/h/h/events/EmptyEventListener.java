/*
 * No-op EventListener; subclasses can override only the callbacks they need.
 */
package e.d.h.h.events;

public class EmptyEventListener implements EventListener {
    @Override
    public void onEvent(Event event) {
    }

    @Override
    public void onEvent(SecondaryEvent secondaryEvent) {
    }
}
