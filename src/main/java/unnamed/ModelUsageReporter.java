package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Thread-safe utility class responsible for logging and reporting model usage events.
 */
public final class ModelUsageReporter {
    public final TelemetryClient client;
    public final AtomicLong lastReportTime = new AtomicLong(-1L);

    /**
     * Constructs a new ModelUsageReporter.
     *
     * @param context The context used to initialize the telemetry client.
     */
    public ModelUsageReporter(Context context) {
        this.client = TelemetryClientFactory.getClient(context, new ClientOptions("mlkit:vision"));
    }

    /**
     * Logs a telemetry event for model usage if the cooldown period (30 minutes)
     * since the last recorded report time has passed.
     */
    public final synchronized void logEvent(
            int eventType, int errorCode, long durationMs1, long durationMs2) {
        long currentTime = SystemClock.elapsedRealtime();

        // 30 minutes in milliseconds
        long cooldownMillis = 30 * 60 * 1000L;

        // Return early if an event was reported recently (within the last 30 minutes)
        if (lastReportTime.get() != -1L && (currentTime - lastReportTime.get() <= cooldownMillis)) {
            return;
        }

        TelemetryEvent telemetryEvent = new TelemetryEvent(eventType, errorCode, 0, durationMs1, durationMs2, null, null, 0, -1);
        client.sendTelemetry(new ParcelableIntList(0, Arrays.asList(telemetryEvent)))
                .addOnFailureListener(new TimestampSetter(this, currentTime));
    }
}
