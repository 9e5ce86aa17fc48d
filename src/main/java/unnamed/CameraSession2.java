/*
 * Holds a camera session's scope, listener, an event channel from ChannelFactory and a pending
 * queue. If the scope's context contains a job, that job's completion runs a
 * SessionCompletionHandler built from the close handler and this session.
 */
package unnamed;

public final class CameraSession2 {
    public final SessionScope scope;
    public final SessionListener listener;
    public final EventChannel channel;
    public final PendingQueue pending;

    public CameraSession2(SessionScope scope, ResourceCloseHandler closeHandler, SessionListener listener) {
        this.scope = scope;
        this.listener = listener;
        this.channel = ChannelFactory.create(Integer.MAX_VALUE, null, null, 6);
        this.pending = new PendingQueue();

        JobHandle job = (JobHandle) scope.getContext().get(JobKey.INSTANCE);
        if (job != null) job.invokeOnCompletion(new SessionCompletionHandler(closeHandler, this));
    }
}
