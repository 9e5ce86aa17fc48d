/*
 * Holds one camera session. Leases are counted in a LeaseCounter guarded by its own lock, and
 * taking the first lease cancels any pending close job. setActiveCamera swaps in a new camera
 * handle: it closes the previous handle and starts a coroutine that ties the new one to the
 * controller's state flow. close shuts the lease counter down before stopping the controller.
 */
package unnamed;

import java.util.Set;

public final class CameraSession3 {
    public ActiveCameraHandle activeCamera;
    public final Scheduler controller;
    public final Set cameraIds;
    public final LeaseCounter lease;

    public CameraSession3(Scheduler controller, Set cameraIds, SessionScope scope, ChannelEventSender onLeaseFinished) {
        this.controller = controller;
        this.cameraIds = cameraIds;
        // The counter is given the scope, a one-second duration, and a callback that wraps
        // onLeaseFinished together with this session.
        LeaseCounter cameraLeaseCounter = new LeaseCounter(scope, Fraction.duration(1, Scale.SECONDS), new BlockInvoker(onLeaseFinished, this));
        this.lease = cameraLeaseCounter;
        CoroutineLauncher.launch(scope, null, null, new SessionInitCoroutine(this, null), 3);
    }

    public final CameraLease acquireLease() {
        LeaseCounter cameraLeaseCounter = this.lease;
        synchronized (cameraLeaseCounter.lock) {
            // Once the counter is closed this returns null, so callers must check the result
            // before using the camera.
            if (cameraLeaseCounter.closed) {
                return null;
            }
            int i = cameraLeaseCounter.leaseCount + 1;
            cameraLeaseCounter.leaseCount = i;
            // Only the 0 → 1 transition cancels a pending close job; later acquisitions find
            // closeJob already null.
            if (i == 1) {
                ContinuationReceiver closeJob = cameraLeaseCounter.closeJob;
                if (closeJob != null) {
                    closeJob.cancel(null);
                }
                cameraLeaseCounter.closeJob = null;
            }
        }
        return new CameraLease(cameraLeaseCounter);
    }

    public final Object waitForClose(Continuation2 frame) {
        // The suspension marker is passed through so the caller suspends; otherwise the call
        // completes with Unit.
        if (this.controller.await(frame) == CoroutineState.COROUTINE_SUSPENDED) {
            return CoroutineState.COROUTINE_SUSPENDED;
        }
        return UnitObject.INSTANCE;
    }

    public final void close() {
        this.lease.shutdown();
        this.controller.stop();
    }

    public final UnitObject setActiveCamera(ActiveCameraHandle camera, CameraLease cameraLease) {
        UnitObject result = UnitObject.INSTANCE;
        ActiveCameraHandle current = this.activeCamera;
        this.activeCamera = camera;
        // The field is swapped before the old handle is closed, so the closed handle is no longer
        // the active one.
        if (current != null) {
            current.close(null);
        }
        StateSource stateSource = this.controller.flow;
        synchronized (camera.lock) {
            // If the handle is already closed, the lease is released at once instead of being
            // stored on the handle.
            if (camera.closed) {
                cameraLease.release();
            } else {
                camera.job = CoroutineLauncher.launch(camera.scope, null, null, new ActiveCameraCoroutine(stateSource, camera, null), 3);
                camera.lease = cameraLease;
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        String name = TraceNames.formatName(this.controller.cameraId);
        int hashCode = hashCode();
        // The hash is printed in base 16; for example, 255 becomes "ff".
        RadixCheck.check(16);
        String hex = Integer.toString(hashCode, 16);
        return "ActiveCamera(cameraId=" + name + ")@" + hex;
    }
}
