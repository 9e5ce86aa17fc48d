/*
 * Detects driving events from acceleration and GPS speed: impacts, sharp jolts and hard braking.
 * start subscribes to a sensor on a background HandlerThread. Sensor samples and onLocationUpdate
 * share the speed and streak fields, and each event found is posted to the main thread as a
 * notifier runnable. logEvent turns an event into one JSON line, which a single-thread executor
 * writes. start and stop can be called again and again, but release is final.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

// ============ ACCELEROMETER WATCHER ============

public final class MotionDetector implements SensorEventListener {

    public final Context appContext;
    public final Reporter callback;
    public final SensorManager sensorManager;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService logExecutor = Executors.newSingleThreadExecutor(new EventLogThreadFactory());
    /**
     * Per-axis low-pass estimate of gravity, used only with the accelerometer fallback. It starts
     * at zero, so the first samples still carry most of gravity.
     */
    public final float[] gravity = new float[3];

    public HandlerThread sensorThread;
    /**
     * listening and released are volatile because the callbacks read them without the lock that
     * start, stop and release hold.
     */
    public volatile boolean listening;
    public volatile boolean released;
    public boolean usingFallbackSensor;

    public int highGStreak;
    public int spikeStreak;

    /**
     * Times in elapsedRealtime milliseconds. Because they start at 0, the first event passes its
     * cooldown once the device has been up longer than that cooldown.
     */
    public long lastImpactTime;
    public long lastSpikeTime;
    public long lastBrakeTime;
    public long lastLocationTime;

    /**
     * Last accepted GPS speed in m/s. NaN means there is no usable previous fix, and any
     * comparison with NaN is false.
     */
    public volatile float lastSpeed = Float.NaN;
    public int brakeStreak;

    public MotionDetector(Context context, Reporter callback) {
        this.appContext = context.getApplicationContext();
        this.callback = callback;
        this.sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
    }

    // ---------------- helper to write compact JSON event -------------

    /**
     * Собираем компактную строку JSON о событии и асинхронно отдаём её на запись.
     * Кроме основных полей, кладём в JSON:
     *  - lat, lon (если передана локация),
     *  - speed_kmh (если у локации есть скорость: loc.getSpeed()*3.6),
     *  - video_uri (если передан).
     */
    public final void logEvent(String kind, float value, String details, Location loc, String videoUri) {
        logEvent(kind, value, details, loc, videoUri, System.currentTimeMillis(), SystemClock.elapsedRealtime());
    }

    /** The same event, stamped with the wall and elapsed time it happened at. */
    public final void logEvent(String kind, float value, String details, Location loc, String videoUri, long utcMs, long elapsedMs) {
        if (released) return; // защита от попытки писать после освобождения
        JSONObject obj = new JSONObject();
        try {
            obj.put("utc_ms", utcMs);
            obj.put("elapsed_ms", elapsedMs);
            obj.put("type", kind);
            if (Float.isFinite(value)) obj.put("score", value);
            if (details != null) obj.put("details", details);

            // Добавляем поля локации в JSON, если локация передана
            if (loc != null) {
                obj.put("lat", loc.getLatitude());
                obj.put("lon", loc.getLongitude());
                // Converts m/s to km/h, so 10 m/s is written as 36.
                if (loc.hasSpeed()) obj.put("speed_kmh", loc.getSpeed() * 3.6);
            }

            // Если передан URI видео — включаем ссылку в событие
            if (videoUri != null) obj.put("video_uri", videoUri);

        } catch (Exception e) {
            Log.w("CAR_SMART", "Event JSON failed", e);
        }

        final String line = obj.toString() + "\n";

        // append asynchronously to keep the calling thread free
        try {
            // After release shuts the executor down, execute throws RejectedExecutionException,
            // which the catch below absorbs.
            logExecutor.execute(new EventLineWriter(this, line));
        } catch (RuntimeException e) {
            // logExecutor может быть уже остановлен; логирование — best-effort
            Log.w("CAR_SMART", "Event log executor unavailable", e);
        }
    }

// === Обнаружение резкого торможения по скорости из геолокации

    public final void onLocationUpdate(Location location) {
        if (!listening || location == null || !location.hasSpeed()) return;
        // Drops fixes whose reported speed accuracy is worse than 2.5 m/s. That accuracy is only
        // available from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && location.hasSpeedAccuracy()
                && location.getSpeedAccuracyMetersPerSecond() > 2.5f) {
            return;
        }

        long locationTime = location.getElapsedRealtimeNanos() / 1_000_000L;
        long now = SystemClock.elapsedRealtime();
        // Accepts only fixes that are newer than the last one, at most 2 s ahead of now and at
        // most 4 s old.
        if (locationTime <= lastLocationTime || locationTime > now + 2_000L
                || now - locationTime > 4_000L) {
            return;
        }

        float speed = Math.max(0f, location.getSpeed());
        if (Float.isFinite(lastSpeed) && lastLocationTime > 0L) {
            float seconds = (locationTime - lastLocationTime) / 1_000f;
            // Example: 15 m/s, then 10 m/s one second later, gives 5 m/s², which is at least 4.3.
            // The prior speed of 15 is at least 5.5, so this one interval fires if 12 s have
            // passed. Gaps outside 0.5–4 s leave the streak unchanged.
            if (seconds >= 0.5f && seconds <= 4f) {
                float deceleration = (lastSpeed - speed) / seconds;
                brakeStreak = deceleration >= 4.3f && lastSpeed >= 5.5f ? brakeStreak + 1 : 0;
                if (brakeStreak >= 1 && now - lastBrakeTime >= 12_000L) {
                    lastBrakeTime = now;
                    brakeStreak = 0;
                    mainHandler.post(new HardBrakeNotifier(this, deceleration));
                }
            }
        }
        // Stored for every fix that passed the checks, even when the gap was out of range.
        lastSpeed = speed;
        lastLocationTime = locationTime;
    }

    /** Подписка на датчик линейного ускорения (или на акселерометр, если его нет). */
    public final synchronized void start() {
        if (released || listening) return;
        if (sensorManager == null) return;
        Sensor linearSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        Sensor sensor = linearSensor != null
                ? linearSensor
                : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorThread = new HandlerThread("CarSmartSensors", android.os.Process.THREAD_PRIORITY_BACKGROUND);
            sensorThread.start();
            usingFallbackSensor = linearSensor == null;
            listening = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME,
                    new Handler(sensorThread.getLooper()));
            if (!listening) {
                sensorThread.quitSafely();
                sensorThread = null;
            }
        }
        // Clears the braking state so the next fix is not compared with one from before this
        // start.
        lastSpeed = Float.NaN;
        lastLocationTime = 0L;
        brakeStreak = 0;
    }

    /** Отписка от датчика и сброс состояния торможения. */
    public final synchronized void stop() {
        // Cleared first, so callbacks already queued on the sensor thread return at once.
        listening = false;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (sensorThread != null) {
            sensorThread.quitSafely();
            sensorThread = null;
        }
        lastSpeed = Float.NaN;
        lastLocationTime = 0L;
        brakeStreak = 0;
    }

    /** Stops listening for good; the event log thread ends once the queued lines are written. */
    public final synchronized void release() {
        stop();
        released = true;
        // shutdown lets the queued lines finish. Later logEvent calls return early because
        // released is already set.
        logExecutor.shutdown();
    }

    @Override public final void onAccuracyChanged(Sensor sensor, int accuracy) { }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (!listening || event == null || event.values.length < 3) return;
        int type = event.sensor.getType();
        if (type != Sensor.TYPE_ACCELEROMETER && type != Sensor.TYPE_LINEAR_ACCELERATION) return;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        if (usingFallbackSensor) {
            // низкочастотный фильтр выделяет гравитацию, которая затем вычитается
            final float alpha = 0.92f;
            // alpha plus 0.08 is 1. For a still device with z at 9.81, the first sample sets
            // gravity z to about 0.78, leaving about 9.03. The estimate nears 9.81 over the
            // following samples.
            gravity[0] = alpha * gravity[0] + 0.08f * x;
            gravity[1] = alpha * gravity[1] + 0.08f * y;
            gravity[2] = alpha * gravity[2] + 0.08f * z;
            x -= gravity[0];
            y -= gravity[1];
            z -= gravity[2];
        }
        float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
        if (!Float.isFinite(magnitude)) return;

        // Counts consecutive samples of at least 14, and any lower sample resets it.
        highGStreak = magnitude >= 14f ? highGStreak + 1 : 0;
        long now = SystemClock.elapsedRealtime();
        spikeStreak = magnitude >= 9f && magnitude < 14f ? spikeStreak + 1 : 0;
        // A spike is two consecutive samples from 9 up to below 14 while the last speed is at
        // least 6 m/s, reported at most once per 25 s.
        if (spikeStreak >= 2 && lastSpeed >= 6f && now - lastSpikeTime >= 25_000L) {
            lastSpikeTime = now;
            spikeStreak = 0;
            mainHandler.post(new SpikeNotifier(this, magnitude));
        }
        // An impact is one sample of at least 22, or two in a row of at least 14, reported at most
        // once per 15 s. During the cooldown the streak keeps counting.
        if (magnitude >= 22f || highGStreak >= 2) {
            if (now - lastImpactTime >= 15_000L) {
                lastImpactTime = now;
                highGStreak = 0;
                mainHandler.post(new ImpactNotifier(this, magnitude));
            }
        }
    }


}
