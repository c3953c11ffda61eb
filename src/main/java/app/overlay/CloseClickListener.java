/*
 * On click, hides the given FloatingPanel, removing its frame from the parent view.
 */
package app.overlay;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

	public final FloatingPanel panel;
	
	public CloseClickListener(FloatingPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) {
		panel.hide();
	}
}
