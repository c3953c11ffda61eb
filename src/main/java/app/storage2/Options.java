/*
 * Holds a single enabled option, which defaults to true.
 */
package app.storage2;

public class Options {
	
	public boolean enabled = true;
	
	public Options() {
	
	}
}
