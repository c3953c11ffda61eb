/*
 * A plain View that adds no behavior; its two constructors allow creation in code or XML.
 */
package com.garmetro.fleetdriver.user.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TabView extends View {

	public TabView(Context context) {
		super(context);
	}

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
