/*
 * Counts accelerometer readings in which any axis exceeds 30 in absolute value, and calls the
 * listener's onShake when the count reaches four, then restarts the count. The readings need not
 * be consecutive or close in time, since the count is reset only when the listener fires.
 */
package app.overlay.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import app.util.text.TextUtils2;

public class ShakeDetector implements SensorEventListener {
	
	public int shakeCount = 0;
	
	public interface OnShakeListener {
		void onShake();
	}
	
	public SensorManager sensorManager = null;
	
	public OnShakeListener listener = null;
	
	public ShakeDetector(Context context) {
		// A null context leaves sensorManager null.
		if(context!=null) {
			sensorManager = (SensorManager)context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
		}
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		float accel[] = event.values;
		switch (sensorType) {
			case Sensor.TYPE_ACCELEROMETER: {
				// One axis over the limit is enough; -31 on the y axis counts just as +31 does.
				if(Math.abs(accel[0])>30 || Math.abs(accel[1])>30 || Math.abs(accel[2])>30) {
					
					shakeCount += 1;
					
					System.out.println(TextUtils2.newBuilder("sensor value ==  ").append(accel[0]).append(" ").append(accel[1]).append(" ").append(accel[2]).toString());
					
					// With no listener the count keeps rising, so the first reading over the limit
					// after a listener is set fires at once.
					if(listener!=null && shakeCount>=4) {
						shakeCount = 0;
						listener.onShake();
					}
					
				}
			}
		}
	}
	
}
