/*
 * Holds one process-wide AppState, created by the static initializer, with a mutable ready flag
 * starting false.
 */
package app.state;

public class AppState {

    public boolean ready;
    public static AppState instance;

    static {
        AppState appState;
        appState = new AppState();
        instance = appState;
    }
}
