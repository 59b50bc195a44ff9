/*
 * Turns three-axis sensor readings into a coarse device orientation and reports changes of side
 * through an OrientationCallback. Each reading becomes an angle in degrees, and that angle is
 * matched against four bands. Each band has its own side code and snapped angle. The callback runs
 * only when a reading falls in a band whose side differs from the side stored before it. A reading
 * outside every band, or one taken while the device lies nearly flat, leaves the stored sides
 * unchanged and calls nothing.
 */
package com.tencent.qqlivebroadcast.component.encoder.camera;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class OrientationListener
  implements SensorEventListener
{
  private int lastRotation;
  private OrientationCallback callback;
  /**
   * Both sides stay -1 until the first reading that falls inside a band.
   */
  private int previousSide;
  private int currentSide;

  public OrientationListener(OrientationCallback cb)
  {
    this.callback = cb;
    this.previousSide = -1;
    this.currentSide = -1;
  }

  public void onAccuracyChanged(Sensor sensor, int accuracy)
  {
  }

  public void onSensorChanged(SensorEvent event)
  {
    boolean isOrientationChanged = false;
    float x = -event.values[0];
    float y = -event.values[1];
    float z = -event.values[2];
    int curOrientation;
    int orientation = -1;
    // An angle is computed only when the squared horizontal part is at least a quarter of z
    // squared; otherwise orientation stays -1 and no band can match.
    float magnitude = x * x + y * y;
    if (magnitude * 4.0F >= z * z)
    {
      float oneEightyOverPi = 57.29578F;
      // 57.29578 converts radians to degrees. Event values (0, 9.8, 0) give x = 0 and y = -9.8, so
      // atan2(9.8, 0) is 90 degrees and orientation becomes 0.
      orientation = 90 - Math.round(oneEightyOverPi * (float)Math.atan2(-y, x));
      // Brings the angle into 0..359 so the band tests below see one range.
      while (orientation >= 360)
        orientation -= 360;
      while (orientation < 0)
        orientation += 360;
    }

    // The bounds are exclusive, so exact values such as 70, 120, 0 or 340 fall through to the else
    // branch.
    if ((orientation > 70) && (orientation < 120))
    {
      this.previousSide = this.currentSide;
      this.currentSide = 8;
      isOrientationChanged = true;
      curOrientation = 90;
    }
    else if ((orientation > 160) && (orientation < 200))
    {
      this.previousSide = this.currentSide;
      this.currentSide = 9;
      isOrientationChanged = true;
      curOrientation = 180;
    }
    else if ((orientation > 250) && (orientation < 290))
    {
      this.previousSide = this.currentSide;
      this.currentSide = 0;
      isOrientationChanged = true;
      curOrientation = 270;
    }
    else if (((orientation > 340) && (orientation < 360)) || ((orientation > 0) && (orientation < 20)))
    {
      this.previousSide = this.currentSide;
      this.currentSide = 1;
      isOrientationChanged = true;
      curOrientation = 0;
    }
    else
    {
      // No band matched: the angle is taken as 0, but the stored sides are left as they were and
      // no callback is made.
      curOrientation = 0;
    }

    // rotation delta since the last reading; computed but not used further
    int diff = curOrientation - this.lastRotation;

    if (diff > 360)
      diff -= 360;
    if (diff < 0)
    {
      int wrappedDiff = (diff + 360);
      diff = wrappedDiff;
    }

    // A second reading in the same band sets previousSide equal to currentSide, so the callback
    // fires once per change of side, not once per reading.
    if ((isOrientationChanged) && (this.previousSide != this.currentSide) && (this.callback != null))
    {
      this.callback.onOrientationChanged(this.previousSide, this.currentSide, curOrientation);
    }

    // Stored on every reading, including the 0 used when no band matched.
    this.lastRotation = curOrientation;
  }
}
