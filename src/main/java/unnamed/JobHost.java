package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import java.util.ArrayList;

/**
 * A service that handles queued intents one at a time on a background task (CloudUploadTask).
 * From API 26 the intents come from JobScheduler through jobQueue; before that they come from
 * startService and wait in pending.
 */
public abstract class JobHost extends Service {
    public JobQueue jobQueue;
    public final ArrayList<IntentHost> pending = new ArrayList<>();
    public CloudUploadTask processor;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 26) {
            this.jobQueue = new WorkJobEngine(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a job queue the work arrives through JobScheduler only; a plain start is ignored.
        if (this.jobQueue != null) {
            return START_NOT_STICKY;
        }
        synchronized (this.pending) {
            this.pending.add(new CompatWorkItem(this, intent != null ? intent : new Intent(), startId));
            ensureProcessorRunning();
        }
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (this.jobQueue != null) {
            return ((WorkJobEngine) this.jobQueue).getBinder();
        }
        return null;
    }

    public void ensureProcessorRunning() {
        if (this.processor == null) {
            this.processor = new CloudUploadTask(this);
            this.processor.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Called when the task has emptied the queue or was cancelled. Intents that arrived meanwhile
     * get a new task.
     */
    public void finish() {
        synchronized (this.pending) {
            this.processor = null;
            if (this.jobQueue == null && this.pending.size() > 0) {
                ensureProcessorRunning();
            }
        }
    }
}
