/*
 * Integrates gyroscope rates into running angles and reports each event's change in degrees to a
 * RotationListener. Accelerometer samples feed the smoother's slow track. Each gyro sample goes to
 * its fast track, and the filtered estimate is subtracted before integration. start registers both
 * sensors and resets the smoother and event clock; stop unregisters them.
 */
package com.tencent.qqlive.mediaplayer.vr;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

class OrientationSensor implements SensorEventListener {
	private static final String TAG = OrientationSensor.class.getSimpleName();
	private SensorManager sensorManager;
	private Sensor gyroSensor;
	private Sensor accelSensor;
	private RotationListener listener;
	private int delayMs;

	private final Vector3d filteredGyro = new Vector3d();
	private final Vector3d gyroscope = new Vector3d();
	private final Vector3d accelerometer = new Vector3d();
	private float[] angles = new float[3];
	private long lastTimestamp = 0;

	private CameraSmoother fusion;

	private float prevYaw = .0f;
	private float prevPitch = .0f;
	private float prevRoll = .0f;

	private boolean firstEvent = true;

	private long lastEventTime = -1L;

	public OrientationSensor(Context context, RotationListener listener) {
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
		accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		this.listener = listener;
		this.delayMs = 25;

		lastTimestamp = 0L;

		fusion = new CameraSmoother();
	}

	/**
	 * Rates outside 1..100 fall back to 40 per second; for example, 60 gives integer 1000 / 60 =
	 * 16 ms.
	 */
	public void setUpdateRate(int rate) {
		if (rate <= 0 || rate > 100) {
			rate = 40;
		}
		delayMs = 1000 / rate;
	}

	public boolean start() {
		// Clearing the clock makes the first gyro event after a restart integrate zero time, not
		// the whole gap since the previous run.
		lastEventTime = -1L;
		boolean gyroSuccess = sensorManager.registerListener(this, gyroSensor,
				SensorManager.SENSOR_DELAY_GAME);
		boolean accelSuccess;
		if (fusion != null) {
			fusion.reset();
			accelSuccess = sensorManager.registerListener(this, accelSensor,
					SensorManager.SENSOR_DELAY_UI);
		} else {
			accelSuccess = true;
		}
		// True only when both registrations succeeded, or when only the gyro was registered and
		// that succeeded.
		return gyroSuccess && accelSuccess;
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		Logger.debug(TAG, "onAccuracyChanged, " + accuracy);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			accelerometer.set(event.values[0], event.values[1], event.values[2]);

			if (fusion != null) {
				fusion.trackSlow(accelerometer, event.timestamp);
			}
		}

		else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {

			gyroscope.set(event.values[0], event.values[1], event.values[2]);

			if (fusion != null) {
				fusion.trackFast(gyroscope, event.timestamp);
				fusion.applyFilter(filteredGyro); // filter the gyro data to
													// compensate the bias
				Vector3d.subtract(gyroscope, filteredGyro, gyroscope);
			}

			// Event timestamps are nanoseconds, so dt below is in seconds.
			if (lastEventTime < 0)
				lastEventTime = event.timestamp; // don't calculate the first
													// frame

			final float dt = ((event.timestamp - lastEventTime) * 1e-9f);
			// For example, events 20,000,000 ns apart give dt = 0.02, so a rate of 1.5 rad/s adds
			// 0.03 rad to the angle.
			angles[0] += gyroscope.x * dt;
			angles[1] += gyroscope.y * dt;
			angles[2] += gyroscope.z * dt;
			lastEventTime = event.timestamp;

			float yaw = (float) Math.toDegrees(angles[0]);
			float pitch = (float) Math.toDegrees(angles[1]);
			float roll = (float) Math.toDegrees(angles[2]);

			// Seeding the previous angles on the first gyro event makes its report zero rather
			// than the whole accumulated angle.
			if (firstEvent) {
				firstEvent = false;
				prevYaw = yaw;
				prevPitch = pitch;
				prevRoll = roll;
			}

			lastTimestamp = event.timestamp / 1000000;

			// Yaw is reported as previous minus current, the opposite sign to pitch and roll; for
			// example, yaw going from 10 to 12 degrees reports -2.
			if (listener != null) {
				listener.onRotation(prevYaw - yaw, pitch - prevPitch, roll
						- prevRoll);
			}

			prevYaw = yaw;
			prevPitch = pitch;
			prevRoll = roll;
		}
	}

}
