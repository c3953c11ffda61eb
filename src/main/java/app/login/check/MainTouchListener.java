/*
 * Logs each touch event's action code and returns true, marking the event consumed so the view's
 * own onTouchEvent, clicks included, does not run; the activity argument is ignored.
 */
package app.login.check;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.garmetro.fleetdriver.user.ui.activity.MainActivity;

import app.util.text.TextUtils2;

public class MainTouchListener implements View.OnTouchListener {
    public MainTouchListener(MainActivity activity) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Log.e("MainActivity", TextUtils2.newBuilder("onTouch:").
                append(motionEvent.getAction()).toString());
        return true;
    }
}
