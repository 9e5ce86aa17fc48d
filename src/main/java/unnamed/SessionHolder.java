package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One "Run on Wear OS" launch: the watch node found for it, its timeouts, and the flags that let
 * each step run once. WearLaunchHelper keeps the current one.
 */
public final class SessionHolder {
    public final Context context;
    /** Runs the Play services and remote-launch callbacks; the main thread. */
    public final Executor executor;
    public final long id;

    public String nodeId;

    public Runnable overallTimeout;
    public Runnable remoteLaunchTimeout;
    public Runnable legacyTimeout;
    public Runnable followUpTask;

    public final AtomicBoolean lookupStarted = new AtomicBoolean();
    public final AtomicBoolean launchStarted = new AtomicBoolean();
    public final AtomicBoolean legacySent = new AtomicBoolean();
    /** Set once the remote launch went through. */
    public final AtomicBoolean finished = new AtomicBoolean();
    /** Set once the legacy launch message was delivered. */
    public final AtomicBoolean done = new AtomicBoolean();

    public SessionHolder(Context context, Executor executor, long id) {
        this.context = context;
        this.executor = executor;
        this.id = id;
    }
}
