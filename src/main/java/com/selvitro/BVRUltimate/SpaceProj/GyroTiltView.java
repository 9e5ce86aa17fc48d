/*
 * Shows one image full-screen and tilts it in 3D from device orientation, using a reference
 * orientation read from the image's own XMP text. The constructor decodes the bitmap, finds the
 * first quaternion sample in the file's leading bytes, normalizes it and stores its conjugate as
 * the reference inverse. Sensor readings and frame timing are handled by the listener and frame
 * callback built around this view, which share its public fields. applyTilt turns pitch and roll
 * into translation, scale and a perspective matrix on the inner ImageView, and stopSensing
 * unregisters the listener and cancels any pending frame.
 */
package com.selvitro.BVRUltimate.SpaceProj;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.io.File;

import unnamed.Bounds;
import unnamed.GyroFrameCallback;
import unnamed.GyroSensorListener;

/**
 * Wrapper view that embeds an ImageView and applies a 3D tilt
 * (Camera.rotateX/rotateY with perspective projection).
 * The reference orientation is a quaternion baked into the file's XMP metadata.
 */
public class GyroTiltView extends FrameLayout {
    public static final int ZERO = 0;

    public final ImageView imageView;

    // ===== Quaternion gyro (baked) =====
    // [qx,qy,qz,qw]
    public float[] gyroQuaternion = null; // normalized
    public final float[] accumulated = new float[4];
    /**
     * Conjugate of the normalized reference quaternion, which for a unit quaternion equals its
     * inverse; it is filled only when an XMP sample was parsed.
     */
    public final float[] inverseQuaternion = new float[4]; // reference inverse
    public final float[] currentQuaternion = new float[4];

    /**
     * Volatile so that a value written on one thread is seen by reads on another without locking.
     */
    public volatile float tiltX = 0f; // pitch
    public volatile float tiltY = 0f; // roll
    public float smoothedX = 0f; // pitch
    public float smoothedY = 0f; // roll

    public float smoothedPitch = 0f;
    public float smoothedRoll = 0f;
    public float lastPitch = 0f;
    public float lastRoll = 0f;
    // Spring-damped tilt the frame loop draws
    public float targetX = 0f;
    public float targetY = 0f;

    /**
     * Reused by every applyTilt call instead of being allocated per frame; camera.save and
     * camera.restore keep its rotation from building up between calls.
     */
    public final Camera camera = new Camera();
    public final Matrix matrix = new Matrix();

    // ===== Android rotation vector (gyro) =====
    public final SensorManager sensorManager;
    public final Sensor gyroSensor;
    public boolean sensorActive = false;

    // Frame loop
    public boolean frameScheduled = false;
    public long lastFrameTime = 0L;

    /**
     * Both objects hold a reference to this view; stopSensing is what unregisters the listener and
     * removes the callback again.
     */
    public final GyroSensorListener sensorListener = new GyroSensorListener(this);
    public final GyroFrameCallback frameCallback = new GyroFrameCallback(this);

    // Tuning (degrees)
    private static final float MAX_ROT_X_DEG = 40f; // pitch
    private static final float MAX_ROT_Y_DEG = 40f; // roll

    // Tuning (pixels)
    private static final float MAX_TRANS_X_PX = 260f;
    private static final float MAX_TRANS_Y_PX = 260f;

    // Scale bonus at full tilt
    private static final float MAX_SCALE_BONUS = 0.18f; // up to +18% at full tilt
    /**
     * Tilt magnitude in radians at which the scale bonus reaches its full value: a magnitude of
     * 0.65 or more gives the whole 18 percent, and 0.325 gives half of it.
     */
    private static final float SCALE_CURVE = 0.65f; // lower = ramps earlier, higher = stays calm longer

    public GyroTiltView(@NonNull Context ctx, @NonNull File imageFile) {
        super(ctx);
        setBackgroundColor(Color.BLACK);

        // Tag used to find this view during lifecycle events
        setTag("GYRO_VIEW");

        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setLayerType(LAYER_TYPE_HARDWARE, null);
        addView(imageView, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        // BitmapFactory.decodeFile returns null when the file cannot be decoded, which leaves the
        // ImageView empty.
        Bitmap bmp = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        imageView.setImageBitmap(bmp);

        // Parse the quaternion samples from the XMP and use the first one
        try {
            String xmp;
            // Below API 26 the XMP string is empty, so the pattern finds nothing and the view
            // stays still.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                try (java.io.FileInputStream fis = new java.io.FileInputStream(imageFile)) {
                    // Reads at most the first 512 KiB, so samples stored further into the file are
                    // not found.
                    byte[] buf = new byte[Math.min((int) imageFile.length(), 512 * 1024)];
                    fis.read(buf);
                    // The binary image data decodes to replacement characters, but the ASCII XMP
                    // markup keeps its exact text and can still be matched.
                    xmp = new String(buf, java.nio.charset.StandardCharsets.UTF_8);
                }
            } else {
                xmp = "";
            }

            // Matches a self-closing BVR:F element whose tUs, qx, qy, qz and qw attributes appear
            // in that order; group 1 is the integer timestamp and groups 2 to 5 are the quaternion
            // components.
            String regex = "<BVR:F[^>]*tUs=\"(\\d+)\"[^>]*qx=\"([^\"]+)\"[^>]*qy=\"([^\"]+)\"[^>]*qz=\"([^\"]+)\"[^>]*qw=\"([^\"]+)\"[^>]*/>";
            java.util.regex.Pattern pat = java.util.regex.Pattern.compile(regex);
            java.util.regex.Matcher m2 = pat.matcher(xmp);

            java.util.ArrayList<Bounds> boundsList = new java.util.ArrayList<>();

            // Each match is held in a Bounds, with left, top, right and bottom carrying qx, qy, qz
            // and qw in that order.
            while (m2.find()) {
                Bounds b = new Bounds();
                Long.parseLong(m2.group(1));
                b.left = Float.parseFloat(m2.group(2));
                b.top = Float.parseFloat(m2.group(3));
                b.right = Float.parseFloat(m2.group(4));
                b.bottom = Float.parseFloat(m2.group(5));
                boundsList.add(b);
            }

            boundsList.size();

            gyroQuaternion = null;

            // Only the first sample in document order becomes the reference; any later samples are
            // ignored.
            if (!boundsList.isEmpty()) {
                Bounds bounds = boundsList.get(0);

                float qx = bounds.left;
                float qy = bounds.top;
                float qz = bounds.right;
                float qw = bounds.bottom;

                gyroQuaternion = new float[]{qx, qy, qz, qw};
            }

            boundsList.size();
            java.util.Arrays.toString(gyroQuaternion);
        } catch (Exception e) {
            // A malformed number throws NumberFormatException here, and the view then behaves as
            // if no quaternion were present.
            Log.e("GyroTilt", "Gyro parse failed", e);
            gyroQuaternion = null;
        }
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // The rotation vector sensor can be absent, so gyroSensor may be null even when the system
        // service exists.
        gyroSensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) : null;

        if (gyroQuaternion != null) {
            // Normalizing first makes the sign-flipped vector part an exact inverse; for example
            // (0,0,0,2) becomes (0,0,0,1), and its inverse is itself.
            normalize(gyroQuaternion);
            inverseQuaternion[0] = -gyroQuaternion[0];
            inverseQuaternion[1] = -gyroQuaternion[1];
            inverseQuaternion[2] = -gyroQuaternion[2];
            inverseQuaternion[3] = gyroQuaternion[3];
        } else {
            Log.w("GyroTilt", "No gyro XMP found. This view will not move.");
        }
    }

    /**
     * Scales the four components in place to unit length.
     */
    public static void normalize(float[] q) {
        float x = q[0], y = q[1], z = q[2], w = q[3];
        float n = (float) Math.sqrt(x * x + y * y + z * z + w * w);
        // A near-zero norm is left untouched to avoid dividing by zero.
        if (n < 1e-8f) return;
        q[0] /= n;
        q[1] /= n;
        q[2] /= n;
        q[3] /= n;
    }

    public static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    /**
     * Pitch and roll are taken in radians through Math.sin: pitch rotates about X with the sign
     * flipped and moves the image vertically, and roll rotates about Y and moves it horizontally.
     */
    public final void applyTilt(float pitch, float roll) {
        // Convert to degrees
        float rotXDeg = clamp(-(float) Math.sin(pitch) * MAX_ROT_X_DEG, -MAX_ROT_X_DEG, MAX_ROT_X_DEG);
        float rotYDeg = clamp((float) Math.sin(roll) * MAX_ROT_Y_DEG, -MAX_ROT_Y_DEG, MAX_ROT_Y_DEG);

        float tx = clamp((float) Math.sin(roll) * MAX_TRANS_X_PX, -MAX_TRANS_X_PX, MAX_TRANS_X_PX);
        float ty = clamp((float) Math.sin(pitch) * MAX_TRANS_Y_PX, -MAX_TRANS_Y_PX, MAX_TRANS_Y_PX);

        // Scale up when turning a lot
        float mag = (float) Math.sqrt(pitch * pitch + roll * roll);
        // Example: pitch 0.3 and roll 0 give a magnitude of 0.3, t = 0.3 / 0.65 ≈ 0.46 and a scale
        // of about 1.083, while sin(0.3) ≈ 0.296 gives rotX ≈ -11.8 degrees and ty ≈ 77 px.
        float t = mag / SCALE_CURVE;                // normalize
        t = clamp(t, 0f, 1f);
        float scale = 1f + (MAX_SCALE_BONUS * t);

        imageView.setTranslationX(tx);
        imageView.setTranslationY(ty);
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);

        float pivotX = imageView.getWidth() * 0.5f;
        float pivotY = imageView.getHeight() * 0.5f;

        camera.save();
        matrix.reset();

        // Camera depth for the perspective projection
        float density = getResources().getDisplayMetrics().density;
        // The camera distance is multiplied by screen density, so denser screens place the camera
        // farther away and get a milder perspective.
        camera.setLocation(0f, 0f, -5.0f * density);

        // Rotate around both axes
        camera.rotateX(rotXDeg);
        camera.rotateY(rotYDeg);

        camera.getMatrix(matrix);
        camera.restore();

        // Moving the pivot to the origin before the rotation and back after it makes the rotation
        // turn about the image centre and not its top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);

        // Before API 29 no animation matrix is set, so only the translation and scale take effect.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            imageView.setAnimationMatrix(matrix);
        }
    }

    /**
     * Each branch is guarded by its own flag, so calling this again, or before sensing ever
     * started, does nothing.
     */
    public final void stopSensing() {
        if (sensorManager != null && sensorActive) {
            sensorManager.unregisterListener(sensorListener);
            sensorActive = false;
        }
        if (frameScheduled) {
            frameScheduled = false;
            android.view.Choreographer.getInstance().removeFrameCallback(frameCallback);
            lastFrameTime = 0L;
        }
    }
}
