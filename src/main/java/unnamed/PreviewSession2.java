/*
 * Holds state for a preview session: the app context, its config, and handlers for the main thread
 * and a background thread. It also keeps a lock object, and surface and texture callbacks that
 * point back at this session.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import androidx.camera.core.impl.utils.Threads;

public final class PreviewSession2 {
    public final AppContext context;
    public SubscriptionCollector config;
    public final Handler mainHandler;
    public Rect bounds;
    public Handler handler;
    public HandlerThread handlerThread;
    public final Object lock;
    public boolean started;
    public final SurfaceCallback surfaceListener;
    public final TextureCallback textureListener;

    public PreviewSession2(AppContext appContext, SubscriptionCollector config, Handler androidMainThreadHandler) {
        this.started = false;
        this.lock = new Object();
        // Both callbacks receive this session while it is still being constructed, before the
        // main-thread check and before the other fields are set.
        this.surfaceListener = new SurfaceCallback(this);
        this.textureListener = new TextureCallback(this);
        // Threads.checkMainThread throws if the caller is not on the main thread, so this object
        // must be created there.
        Threads.checkMainThread();
        this.context = appContext;
        this.config = config;
        this.mainHandler = androidMainThreadHandler;
    }
}
