/*
 * Abstract root type for events; it declares no members itself.
 */
package e.d.h.h.events;

public abstract class BaseEvent {
}
