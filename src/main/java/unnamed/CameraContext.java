package unnamed;

import android.hardware.camera2.CameraManager;

/**
 * Owns a camera status monitor. The constructor builds a named coroutine scope from the config's
 * context and the error policy, and sets up a status state starting at INITIAL with its observer.
 * It also creates an event channel with its stream and a status flow, then launches the monitor
 * job in that scope. close cancels the job and then the scope, guarded by the closed flag.
 */
public final class CameraContext implements AutoCloseable {

    public final CameraScope scope;
    public final ErrorReporter6 job;
    public final StatusFlow cameraStatus;
    public final Flow statusFlow;
    public final AtomicFlag closed;

    public final CameraConfig config;
    public final CameraManager cameraManager;
    public final StateObserver statusObserver;
    public final String cameraId;
    public final EventStream events;
    public final OneShotChannel eventChannel;

    public CameraContext(CameraManagerProvider cameraManagerProvider, CameraConfig config, String cameraId, ErrorPolicy errorPolicy) {
        this.config = config;
        this.cameraId = cameraId;
        cameraManager = (CameraManager) cameraManagerProvider.get();

        this.scope = ViewUtils.createScope(
                MessageFormatter3.plus(
                        new NoRetryPredicate(errorPolicy),
                        ContextElements.combine(config.coroutineContext, new CoroutineName("CXCP-CameraStatusMonitor")
                        )));
        closed = StateFlows.create(false);
        Flow stateFlow = StateFlowFactory.create(CameraStatusValues.INITIAL);
        this.statusFlow = stateFlow;
        statusObserver = new StateObserver(stateFlow);
        OneShotChannel onShotChannel = Channels.create(7);
        this.eventChannel = onShotChannel;
        events = new EventStream(onShotChannel);
        cameraStatus = FlowBuilders.flow(new CameraStatusFlowBlock(this, null));
        // The job starts inside the constructor and its block receives this, so every field it may
        // read is assigned above it. Moving this line earlier would hand the block a partly built
        // object.
        ErrorReporter6 job = CoroutineLauncher.launch(scope, null, null, new CameraStatusMonitorBlock(this, null), 3);
        this.job = job;
    }

    @Override
    public final void close() {
        // Only acts when markOnce reports success. The job is cancelled before the whole scope is
        // torn down.
        if (closed.markOnce()) {
            job.cancel(null);
            ViewUtils.cancelScope(this.scope);
        }
    }
}
