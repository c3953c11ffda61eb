/*
 * On click, empties the panel's log text; a null log view makes the click a no-op.
 */
package app.overlay;

import android.view.View;

public class ClearClickListener implements View.OnClickListener {

	public final FloatingPanel panel;
	
	public ClearClickListener(FloatingPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) {
		if(panel.logView!=null) {
			panel.logView.setText("");
		}
	}
}
