package com.selvitro.BVRUltimate.SpaceProj;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

/**
 * Plays a WOW3 gyro photo: the JPEG part of the file is shown and turned in 3D as the phone
 * turns, relative to the way the phone was held when the sensors started.
 */
public class WowGyro3DPlayerView extends FrameLayout implements SensorEventListener {

    // Tuning (degrees)
    private static final float MAX_ROT_DEG = 30f;

    public final ImageView imageView;
    public final SensorManager sensorManager;
    public final Sensor rotationSensor;
    public boolean sensorsOn = false;
    public File file;

    // Reference orientation (pitch, roll), taken from the first sample after startSensors
    public float[] reference = null;
    public final float[] rotationMatrix = new float[9];
    public final float[] orientation = new float[3];

    public WowGyro3DPlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        rotationSensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) : null;
    }

    /**
     * Shows the photo of a WOW3 file. The decoder stops at the JPEG's end marker, so the packet
     * appended after it is not drawn.
     */
    public final void loadFile(File imgFile) {
        file = imgFile;
        Bitmap bmp = imgFile != null ? BitmapFactory.decodeFile(imgFile.getAbsolutePath()) : null;
        imageView.setImageBitmap(bmp);
        imageView.setRotationX(0f);
        imageView.setRotationY(0f);
    }

    public final void startSensors() {
        if (sensorsOn || sensorManager == null || rotationSensor == null) return;
        reference = null;
        sensorsOn = sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public final void stopSensors() {
        if (!sensorsOn) return;
        sensorManager.unregisterListener(this);
        sensorsOn = false;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        SensorManager.getOrientation(rotationMatrix, orientation);
        if (reference == null) {
            reference = new float[]{orientation[1], orientation[2]};
        }
        float pitch = orientation[1] - reference[0];
        float roll = orientation[2] - reference[1];
        imageView.setRotationX(GyroTiltView.clamp((float) Math.toDegrees(pitch), -MAX_ROT_DEG, MAX_ROT_DEG));
        imageView.setRotationY(GyroTiltView.clamp((float) Math.toDegrees(-roll), -MAX_ROT_DEG, MAX_ROT_DEG));
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
