/*
 * Acts as an SPI-registered EventListener and fans each incoming event out to a static list shared
 * by every instance. Listeners join and leave through the static methods, and both onEvent
 * overloads copy the list under its lock before calling out.
 */
package e.d.h.h.providers;

import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import e.d.h.h.events.EmptyEventListener;
import e.d.h.h.events.Event;
import e.d.h.h.events.EventListener;
import e.d.h.h.events.SecondaryEvent;

import java.util.ArrayList;

// Forwards every event to the listeners registered at runtime.
@ServiceProvider(EventListener.class)
public class EventDispatcher extends EmptyEventListener {
    public static final ArrayList<EventListener> listeners;

    static {
        listeners = new ArrayList<>();
    }

    /**
     * Duplicates are kept, so a listener added twice gets each event twice; removeListener drops
     * one occurrence per call.
     */
    public static void addListener(EventListener eventListener) {
        synchronized (listeners) {
            listeners.add(eventListener);
        }
    }

    public static void removeListener(EventListener eventListener) {
        synchronized (listeners) {
            listeners.remove(eventListener);
        }
    }

    @Override
    public void onEvent(Event event) {
        ArrayList<EventListener> snapshot;
        synchronized (listeners) {
            // Calling listeners on a copy outside the lock lets them add or remove listeners
            // mid-dispatch; such changes apply from the next event.
            snapshot = new ArrayList<>(listeners);
        }
        for (EventListener eventListener : snapshot) {
            eventListener.onEvent(event);
        }
    }

    @Override
    public void onEvent(SecondaryEvent secondaryEvent) {
        ArrayList<EventListener> snapshot;
        synchronized (listeners) {
            snapshot = new ArrayList<>(listeners);
        }
        for (EventListener eventListener : snapshot) {
            eventListener.onEvent(secondaryEvent);
        }
    }
}
