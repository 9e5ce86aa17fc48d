/*
 * Adapts SensorEventListener. Sensor changes go to the abstract onEvent, and accuracy changes go
 * to an overridable onAccuracy that drops the accuracy value.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public abstract class SensorListenerBase implements SensorEventListener {
   public void onAccuracy(Sensor sensor) {
      // Calling getClass throws NullPointerException when sensor is null, which makes this a null
      // check.
      sensor.getClass();
   }

   @Override
   public final void onAccuracyChanged(Sensor sensor, int i) {
      this.onAccuracy(sensor);
   }

   @Override
   public final void onSensorChanged(SensorEvent sensorEvent) {
      this.onEvent(sensorEvent);
   }

   public abstract void onEvent(SensorEvent event);
}
