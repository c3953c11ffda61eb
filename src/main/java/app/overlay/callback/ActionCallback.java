package app.overlay.callback;

/**
 * A single hook with no arguments; the caller passes no details.
 */
public interface ActionCallback {
	
	/*
	 * Base interface for standard callback.
	 * */
	
	void onAction();
}
