/*
 * Concrete event type deriving from BaseEvent with no added state.
 */
package e.d.h.h.events;

public class Event extends BaseEvent {
}
