package unnamed;

import android.content.Context;

/**
 * The camera API a one-tap recording goes through: Camera2Recorder for the Camera2 API,
 * LegacyRecorder for the old android.hardware.Camera API. MainService records with the API the
 * same preferences choose; the engine keeps the choice for the shortcut that started it.
 */
public abstract class RecorderEngine {
    public static Context appContext;

    public final Context context;
    /**
     * True when configure was called for a restart of a running recording.
     */
    public boolean restart;

    public RecorderEngine(Context context) {
        this.context = context;
    }

    /**
     * Keeps the application context for the engines made later.
     */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public void configure(boolean restart) {
        this.restart = restart;
    }
}
