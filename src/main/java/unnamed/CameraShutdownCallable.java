/*
 * Shuts a camera holder down in two stages, each under its own lock: first the camera binding is
 * closed, then every camera unit in the repository is released. It finishes by attaching
 * ResourceReleaseTask to the repository's deinit future, to run on camera.executor. The resolver
 * is handed to that task, so the task's work happens after this method has returned its string.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Collection;

public final class CameraShutdownCallable implements AsyncAction {
    public final CameraHolder camera;

    public CameraShutdownCallable(CameraHolder camera) {
        this.camera = camera;
    }

    @Override
    public final Object call(Resolver resolver) {
        CameraHolder camera = this.camera;
        camera.guard.stop();
        // The binding is torn down only when cameraRef is already initialized.
        if (camera.cameraRef.isInitialized()) {
            CameraBinding camera2 = (CameraBinding) camera.cameraRef.getValue();
            synchronized (camera2.lock) {
                camera2.closed = true;
                for (CameraEntry cameraEntry : (Collection<CameraEntry>) camera2.entries.values()) {
                    cameraEntry.flag.set(false);
                }
                camera2.entries.clear();
                // Thread and callback are read before their fields are nulled below, so
                // ThreadShutdownTask still receives them; when there is no handler, no task is
                // posted.
                HandlerThread entry = camera2.thread;
                CameraCallbackHolder callback = camera2.callback;
                Handler handler = camera2.handler;
                if (handler != null) {
                    handler.post(new ThreadShutdownTask(callback, entry));
                }
                camera2.thread = null;
                camera2.handler = null;
                camera2.callback = null;
                camera2.generation = -1;
            }
        }
        CameraRepository repository = camera.repository;
        ListenableFuture2 forStopping;
        synchronized (repository.lock) {
            // With no cameras, an existing deinitFuture is reused, or VOID_FUTURE if there is
            // none. Otherwise one deinit future is created only if none exists yet, every camera
            // is moved to releasing and released, and the map is cleared.
            boolean empty = repository.cameras.isEmpty();
            forStopping = repository.deinitFuture;
            if (empty) {
                if (forStopping == null) {
                    forStopping = ImmediateFutures.VOID_FUTURE;
                }
            } else {
                if (forStopping == null) {
                    Resolver deinitResolver = new Resolver();
                    deinitResolver.cancellationFuture = new PendingFuture();
                    CompleterFuture future = new CompleterFuture(deinitResolver);
                    forStopping = future;
                    deinitResolver.future = future;
                    deinitResolver.tag = DeinitResolver.class;
                    try {
                        // Entering repository.lock again does not block, because Java monitors are
                        // reentrant and this thread already holds that lock.
                        synchronized (repository.lock) {
                            repository.deinitCompleter = deinitResolver;
                        }
                        deinitResolver.tag = "CameraRepository-deinit";
                    } catch (Exception e) {
                        future.setException(e);
                    }
                    repository.deinitFuture = future;
                }
                repository.releasing.addAll(repository.cameras.values());
                // Each unit's release gets its own CameraReleaseListener, added while the units
                // are still in the map that is cleared right after.
                for (CameraUnit cameraUnit : (Collection<CameraUnit>) repository.cameras.values()) {
                    cameraUnit.release().addListener(new CameraReleaseListener(repository, cameraUnit),
                            CameraExecutors.directExecutor());
                }
                repository.cameras.clear();
            }
        }
        // The deinit future may complete well after this call returns, so ResourceReleaseTask does
        // not run until then.
        forStopping.addListener(new ResourceReleaseTask(camera, resolver), camera.executor);
        return "CameraX shutdownInternal";
    }
}
