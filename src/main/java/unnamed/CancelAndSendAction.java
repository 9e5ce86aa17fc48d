/*
 * Callback whose argument must be a ChannelElement; the cast runs before cancellation, so a wrong
 * type leaves the job running.
 */
package unnamed;

/**
 * Cancels the job, then offers the received element to the channel.
 */
public final class CancelAndSendAction implements ContextInvoker {

    public final ErrorReporter6 job;

    public final MessageChannel channel;

    public CancelAndSendAction(ErrorReporter6 job, MessageChannel channel) {
        this.job     = job;
        this.channel = channel;
    }

    @Override
    public final Object invoke(Object p1) {
        ChannelElement pkt = (ChannelElement) p1;
        // The job is cancelled with a null cause before the element is sent.
        job.cancel(null);
        ((MessageChannelImpl) channel).trySend_JP2dKIU(pkt);
        return UnitObject.INSTANCE;
    }
}
