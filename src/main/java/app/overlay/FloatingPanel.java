/*
 * Manages a panel with title, log and button views placed inside a host activity's view tree, and
 * tracks its margins and screen metrics. hide detaches panelFrame from parentView, appendLog adds
 * text to logView, and DragListener moves the frame vertically. The views, layout params and
 * screen sizes are public fields that must be set before dragging or hiding. The two click
 * listeners act on the panel they are given.
 */
package app.overlay;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.util.text.TextUtils2;

public class FloatingPanel {

	public int marginLeft = 0;
	
	public int marginRight = 0;
	
	public int marginBottom = 0;
	
	public int marginTop = 0;
	
	/**
	 * Raw screen Y of the previous touch event; each MOVE measures its delta from here.
	 */
	public int lastTouchY = 0;
	
	public int screenWidth = 0;
	
	public int screenHeight = 0;
	
	public int statusBarHeight = 0;
	
	public int navBarHeight = 0;
	
	public ViewGroup parentView = null;
	
	/**
	 * hide returns early unless this is true.
	 */
	public boolean visible = false;
	
	public int minSize = 10;
	
	public Activity activity = null;
	
	public TextView	
			titleView = null,
			subtitleView = null,
			buttonView = null;
	
	public LinearLayout
			contentLayout = null,
			bottomLayout = null;
	
	
	public EditText logView = null;
	
	public FrameLayout panelFrame = null;
	
	public LinearLayout.LayoutParams
			contentParams = null;
	
	public FrameLayout.LayoutParams
			frameParams = null,
			panelParams = null,
			bottomParams = null;
	
	
	public FloatingPanel(Activity activity) {
		this.activity = activity;
	}
	
	public void hide() {
		if(visible==false) {
			return;
		}
		// Both must be set to detach; otherwise only the visible flag is cleared.
		if(
		parentView!=null
		&&
		panelFrame!=null
		) {
			parentView.removeView(panelFrame);
			// Cleared so the panel holds no reference to the host view after removal.
			parentView = null;
		}
		visible = false;
	}
	
	public void appendLog(String msg) {
		// Adds a line break to each message before appending it to the log.
		final String logMsg = TextUtils2.joinStrings(msg, "\n");
		if(logView!=null) {
			logView.append(logMsg);
		}
	}

	/*
	 * Drags the panel vertically, keeping it between the top of the screen
	 * and the navigation bar.
	 * */
	public class DragListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			/*
			* Distance between top of screen and top of panel
			* */
			int top;
			/*
			* Distance between top of screen and bottom of panel
			* */
			int bottom;
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastTouchY = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					// Raw coordinates are used so the delta stays in screen space while the panel
					// itself moves.
					final int currentY = (int) event.getRawY();
					final int deltaY = currentY - lastTouchY;
					bottom = panelFrame.getBottom()+deltaY;
					top = panelFrame.getTop()+deltaY;
					final int right = panelFrame.getRight();
					// Clamp to the top edge, keeping the height: top 100, bottom 400, delta -150
					// gives top -50, so top becomes 0 and bottom 300.
					if(top<0) {
						top = 0;
						bottom = top + panelFrame.getHeight();
					}
					// Clamp above the navigation bar: with screenHeight 2000, navBarHeight 100 and
					// height 300, a bottom of 1950 becomes 1900 and top becomes 1600.
					if(bottom>screenHeight-navBarHeight) {
						bottom = screenHeight-navBarHeight;
						top = bottom - panelFrame.getHeight();
					}
					marginLeft = 0;
					marginTop = top;
					marginRight = screenWidth - right;
					marginBottom = screenHeight - bottom;
					// Lays out immediately so the move is visible at once; the margins set below
					// keep the position on the next layout pass.
					panelFrame.layout(0, top, right, bottom);
					lastTouchY = (int) event.getRawY();
					panelParams.setMargins(
							marginLeft,
							marginTop,
							marginRight,
							marginBottom
					);
					panelFrame.setLayoutParams(panelParams);
					panelFrame.postInvalidate();
					break;
			}
			// Consumes every event so this listener keeps receiving the rest of the gesture.
			return true;
		}
	}
}
