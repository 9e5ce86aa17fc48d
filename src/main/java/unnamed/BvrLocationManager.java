/*
 * Keeps one process-wide manager for device location and for three independent sensor streams:
 * compass heading, orientation stabilization, and motion from the gyroscope plus linear or raw
 * acceleration. Each start method checks its own flag and the static appContext, fetches the
 * service it needs from that context, and registers a listener held in a final field. The matching
 * stop method unregisters that same listener and clears the flag, so a later start can register
 * again. stopTracking stops every stream in one call.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BvrLocationManager {
    /**
     * The shared manager, which getInstance creates lazily on its first call.
     */
    public static BvrLocationManager instance;
    /**
     * Every start method and getLocationAsync depend on this static context. While it is null, the
     * start methods return early and getLocationAsync reports null.
     */
    public static Context appContext;
    public FusedLocationProviderClient fusedLocationClient;
    public LocationUpdateCallback locationUpdateCallback;
    /**
     * Holds the latest fix, which getSpeedKmh reads. It is volatile so that a read on any thread
     * sees the most recent assignment.
     */
    public volatile Location lastLocation;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor magnetometer;
    public Sensor gyroscope;
    public Sensor linearAcceleration;
    public Sensor fallbackAccelerometer;
    /**
     * startCoarseUpdates sets this before it registers, so a second call returns early;
     * stopLocationAndCompass clears it.
     */
    public final AtomicBoolean locationStarted = new AtomicBoolean(false);
    public boolean compassRegistered = false;
    public final float[] rotationMatrix = new float[9];
    public final float[] accelerometerValues = new float[3];
    public final float[] magnetometerValues = new float[3];
    public final float[] orientationAngles = new float[3];
    public boolean hasAccelerometerValues = false;
    public boolean hasMagnetometerValues = false;
    public float azimuth = 0f;
    public final AtomicBoolean stabilizationStarted = new AtomicBoolean(false);
    public final float[] stabilizedRotation = new float[9];
    /**
     * NaN means there is no heading yet. Both startStabilization and stopStabilization reset it to
     * NaN.
     */
    public volatile float lastHeading = Float.NaN;
    public float smoothedPitch = 0f;
    public float smoothedRoll = 0f;
    public boolean hasReference = false;
    public int sampleCount = 0;
    public final AtomicBoolean motionStarted = new AtomicBoolean(false);
    public volatile float motionX = 0f;
    public volatile float motionY = 0f;
    public volatile float motionZ = 0f;
    public final float[] motionValues = new float[3];
    public volatile boolean motionReady = false;
    /**
     * The listeners are created once per manager, so each stop method can unregister the exact
     * object that its start method registered.
     */
    public final CompassSensorListener compassListener = new CompassSensorListener(this);
    public final MotionListener motionListener = new MotionListener(this);
    public final CompassOrientationListener aiStabilizationListener = new CompassOrientationListener(this);

    /**
     * The static synchronized method and the inner block both lock the class object, so concurrent
     * first calls still create only one instance.
     */
    public static synchronized BvrLocationManager getInstance() {
        synchronized (BvrLocationManager.class) {
            if (instance == null) {
                instance = new BvrLocationManager();
            }
            return instance;
        }
    }

    /**
     * Turns an ISO 6709 string such as "+12.5000-034.2500/" into display text. The trailing slash
     * is dropped and the text is split at its last sign. Each half is then parsed as a double,
     * giving 12.5000° N, 34.2500° W. If reverse geocoding finds a place with both a city and a
     * country, those names lead the text and the coordinates follow in parentheses. Null or empty
     * input returns an empty string.
     */
    public static String formatCoordinates(Context context, String iso6709) {
        if (iso6709 == null || iso6709.isEmpty()) return "";
        try {
            String coords = iso6709.trim();
            if (coords.endsWith("/")) coords = coords.substring(0, coords.length() - 1);
            // latitude and longitude are split at the last sign before the end
            int splitIndex = Math.max(coords.lastIndexOf('+', coords.length() - 2), coords.lastIndexOf('-', coords.length() - 2));
            // A split index of 0 or -1 means there is no second sign, so no pair can be formed and
            // the method returns an empty string.
            if (splitIndex > 0) {
                String latStr = coords.substring(0, splitIndex);
                String lonStr = coords.substring(splitIndex);
                double lat = Double.parseDouble(latStr);
                double lon = Double.parseDouble(lonStr);
                String latDir = lat >= 0 ? "N" : "S";
                String lonDir = lon >= 0 ? "E" : "W";
                // Locale.US keeps '.' as the decimal separator whatever the device locale is.
                String formatted = String.format(Locale.US, "%.4f\u00b0 %s, %.4f\u00b0 %s", Math.abs(lat), latDir, Math.abs(lon), lonDir);
                try {
                    // The three-argument getFromLocation looks the place up synchronously on the
                    // calling thread. Any failure here only logs and keeps the numeric text.
                    Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                    List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        String city = address.getLocality();
                        String country = address.getCountryName();
                        if (city != null && country != null) {
                            formatted = String.format(Locale.getDefault(), "%s, %s (%.4f\u00b0 %s, %.4f\u00b0 %s)", city, country, Math.abs(lat), latDir, Math.abs(lon), lonDir);
                        }
                    }
                } catch (Exception ignored) {
                    Log.w("BVRLocationManager", "\u26a0 Reverse geocoding failed");
                }
                return "\ud83d\udccd " + formatted;
            }
        } catch (Exception e) {
            Log.e("BVRLocationManager", "\u274c ISO6709 parse error", e);
        }
        return "";
    }

    /**
     * Converts the last fix's speed from metres per second to km/h by multiplying by 3.6, so 10
     * m/s gives 36 km/h. Negative results are clamped to 0.
     */
    public final float getSpeedKmh() {
        try {
            Location location = this.lastLocation;
            if (location != null && location.hasSpeed()) {
                float speedKmh = Math.max(0.0f, location.getSpeed() * 3.6f);
                return speedKmh;
            }
        } catch (Throwable e) {
            Log.w("BVRLocationManager", "GetSpeedKmh failed", e);
        }
        // Returns -1 when there is no fix, when the fix has no speed, or when reading it failed.
        return -1.0f;
    }

    /** The same as stopTracking, under the name the Camera2 panel calls. */
    public final void stop() {
        stopTracking();
    }

    /**
     * Stops location and compass first, then stabilization and motion. Those last two each have
     * their own try, so a failure in one still lets the other stop.
     */
    public final void stopTracking() {
        stopLocationAndCompass();
        try {
            stopStabilization();
        } catch (Throwable e) {
            Log.w("BVRLocationManager", "stopFrameOrientationTracking failed", e);
        }
        try {
            stopMotionTracking();
        } catch (Throwable e) {
            Log.w("BVRLocationManager", "stopMotionTracking failed", e);
        }
    }

    /**
     * Reports one location to the callback. The callback receives null at once if there is no
     * context, if neither location permission is granted, or if getting the client throws.
     * Otherwise LocationSuccessListener is given the callback and the client for when the last
     * known location arrives.
     */
    public final void getLocationAsync(LocationCallback locationCallback) {
        if (this.appContext == null) {
            locationCallback.onLocationChanged(null);
            return;
        }
        boolean fineLocation = ContextCompat.checkSelfPermission(this.appContext, "android.permission.ACCESS_FINE_LOCATION") == 0;
        boolean coarseLocation = ContextCompat.checkSelfPermission(this.appContext, "android.permission.ACCESS_COARSE_LOCATION") == 0;
        if (!fineLocation && !coarseLocation) {
            locationCallback.onLocationChanged(null);
            return;
        }
        try {
            FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(this.appContext);
            client.getLastLocation().addOnSuccessListener(new LocationSuccessListener(this, locationCallback, client));
        } catch (Exception e) {
            Log.e("BVRLocationManager", "getLocationAsync error", e);
            locationCallback.onLocationChanged(null);
        }
    }

    /**
     * Starts continuous location updates once. It does nothing without a context, while updates
     * are already started, or without fine or coarse permission.
     */
    public final void startCoarseUpdates() {
        if (appContext == null) {
            Log.w("BVRLocationManager", "startCoarseUpdates: context is null");
            return;
        }
        if (locationStarted.get()) return;
        boolean fine = ContextCompat.checkSelfPermission(this.appContext, "android.permission.ACCESS_FINE_LOCATION") == 0;
        boolean coarse = ContextCompat.checkSelfPermission(this.appContext, "android.permission.ACCESS_COARSE_LOCATION") == 0;
        if (!fine && !coarse) {
            Log.w("BVRLocationManager", "\ud83d\udeab No location permissions available");
            return;
        }
        try {
            // The flag is set before registering so that a repeated call returns early. The catch
            // resets it so that a failed start can be retried.
            locationStarted.set(true);
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this.appContext);
            // Updates are requested at a 1000 ms interval and no more often than every 500 ms.
            LocationRequest req = new LocationRequest.Builder(100, 1000L).setMinUpdateIntervalMillis(500L).build();
            locationUpdateCallback = new LocationUpdateCallback(this);
            // Callbacks run on the main looper, so the calling thread needs no looper of its own.
            fusedLocationClient.requestLocationUpdates(req, this.locationUpdateCallback, Looper.getMainLooper());
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(new LocationUpdateListener(this));
        } catch (Exception e) {
            Log.e("BVRLocationManager", "\u274c Error starting location updates", e);
            locationStarted.set(false);
        }
    }

    /**
     * Registers compassListener once. It prefers the rotation vector sensor and otherwise needs
     * both the accelerometer and the magnetometer. It returns without registering if the listener
     * is already registered, if there is no context, or if neither option is available.
     */
    public final void startCompass() {
        if (this.compassRegistered) {
            return;
        }
        Context context = this.appContext;
        if (context == null) {
            return;
        }
        // sensorManager is shared with the other start methods, and each of them reassigns it from
        // the same context.
        this.sensorManager = (SensorManager) context.getSystemService("sensor");
        SensorManager sensorManager = this.sensorManager;
        if (sensorManager == null) {
            Log.w("BVRLocationManager", "\u26a0 No SensorManager");
            return;
        }
        Sensor rotationSensor = sensorManager.getDefaultSensor(11);
        if (rotationSensor != null) {
            this.sensorManager.registerListener(this.compassListener, rotationSensor, 2);
            this.compassRegistered = true;
            return;
        }
        // no rotation vector: fall back to accelerometer plus magnetometer
        this.accelerometer = this.sensorManager.getDefaultSensor(1);
        this.magnetometer = this.sensorManager.getDefaultSensor(2);
        // The fallback needs both sensors. With only one of them present, nothing is registered
        // and compassRegistered stays false.
        if (this.accelerometer != null && this.magnetometer != null) {
            this.sensorManager.registerListener(this.compassListener, this.accelerometer, 2);
            this.sensorManager.registerListener(this.compassListener, this.magnetometer, 2);
            this.compassRegistered = true;
            return;
        }
        Log.w("BVRLocationManager", "\u26a0 No compass sensors available");
    }

    /**
     * Starts orientation stabilization once. It resets the smoothing state, then registers
     * aiStabilizationListener on the gravity sensor, or on the rotation vector sensor when gravity
     * is missing.
     */
    public final synchronized void startStabilization() {
        if (stabilizationStarted.get()) return;
        Context context = appContext;
        if (context == null) return;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) { Log.w("BVRLocationManager", "AI stabilization: no SensorManager"); return; }
        lastHeading = Float.NaN;
        hasReference = false; smoothedPitch = 0f; smoothedRoll = 0f; sampleCount = 0;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        if (sensor == null) sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor == null) { Log.w("BVRLocationManager", "AI stabilization: no gravity or rotation-vector sensor"); return; }
        boolean ok = sensorManager.registerListener(aiStabilizationListener, sensor, SensorManager.SENSOR_DELAY_GAME);
        // The flag follows the registration result, so a refused registration leaves it false and
        // a later call tries again.
        stabilizationStarted.set(ok);
    }

    /**
     * Registers motionListener on the gyroscope and on linear acceleration, using the raw
     * accelerometer when linear acceleration is absent. A device with none of these sensors leaves
     * tracking stopped.
     */
    public final synchronized void startMotionTracking() {
        if (motionStarted.get()) return;

        Context context = appContext;
        if (context == null) {
            Log.w("BVRLocationManager", "startMotionTracking: context is null");
            return;
        }

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            Log.w("BVRLocationManager", "startMotionTracking: no SensorManager");
            return;
        }

        motionX = motionY = motionZ = 0f;
        motionReady = false;

        gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        linearAcceleration = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        // raw accelerometer only when linear acceleration is missing
        fallbackAccelerometer = (linearAcceleration == null)
            ? sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;

        // registered becomes true if any single registration succeeds. For example, a refused
        // gyroscope with an accepted linear acceleration sensor still marks tracking as started.
        boolean registered = false;
        try {
            if (gyroscope != null)
                registered |= sensorManager.registerListener(
                    motionListener, gyroscope, SensorManager.SENSOR_DELAY_GAME);
            if (linearAcceleration != null)
                registered |= sensorManager.registerListener(
                    motionListener, linearAcceleration, SensorManager.SENSOR_DELAY_GAME);
            else if (fallbackAccelerometer != null)
                registered |= sensorManager.registerListener(
                    motionListener, fallbackAccelerometer, SensorManager.SENSOR_DELAY_GAME);
        } catch (Throwable t) {
            Log.e("BVRLocationManager", "startMotionTracking failed", t);
        }

        motionStarted.set(registered);
    }

    /** stop AI stabilization */
    public final synchronized void stopStabilization() {
        try {
            if (sensorManager != null) sensorManager.unregisterListener(aiStabilizationListener);
        } catch (Throwable t) {
            Log.w("BVRLocationManager", "stopFrameOrientationTracking failed", t);
        }
        stabilizationStarted.set(false);
        lastHeading = Float.NaN; hasReference = false; smoothedPitch = 0f; smoothedRoll = 0f; sampleCount = 0;
    }

    /**
     * Removes location updates and the compass listener. locationStarted is cleared even when the
     * removal throws, so startCoarseUpdates can run again.
     */
    public final void stopLocationAndCompass() {
        try {
            FusedLocationProviderClient activeClient = fusedLocationClient;
            if (activeClient != null && locationUpdateCallback != null) {
                activeClient.removeLocationUpdates(locationUpdateCallback);
            }
        } catch (Throwable t) {
            Log.w("BVRLocationManager", "stopLocationAndCompass location failed", t);
        }
        locationStarted.set(false);
        try {
            if (sensorManager != null && compassRegistered) {
                sensorManager.unregisterListener(compassListener);
                compassRegistered = false;
            }
        } catch (Throwable t) {
            Log.w("BVRLocationManager", "stopLocationAndCompass compass failed", t);
        }
    }

    /**
     * Unregisters motionListener from all of its sensors. It then clears the flag and zeroes the
     * motion values, even if unregistering failed.
     */
    public final synchronized void stopMotionTracking() {
        try {
            if (sensorManager != null) sensorManager.unregisterListener(motionListener);
        } catch (Throwable t) {
            Log.w("BVRLocationManager", "stopMotionTracking failed", t);
        }
        motionStarted.set(false);
        motionX = motionY = motionZ = 0f;
        motionReady = false;
    }
}
