/*
 * Declares no methods, so any class can implement it with no code.
 */
package app.download.listener;

public interface TaskListener {
}
