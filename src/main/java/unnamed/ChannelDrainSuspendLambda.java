/*
 * Coroutine body that first appends its received item to a queue's buffer, then moves every
 * element already waiting in the queue's channel into the same buffer. It then passes the buffer
 * and the current predicate value to the queue's scope function. If that returns true, it
 * completes the sink's deferred with Unit. create builds a new instance per item that shares the
 * same queue and refs, and invoke runs that instance straight through invokeSuspend, which has no
 * suspension point and returns Unit.
 */
package unnamed;

import java.util.Objects;

public final class ChannelDrainSuspendLambda extends AbstractSuspendLambda implements DataRequest {
    public final BufferedEventQueue holder;
    public Object item;
    public final MutableRef predicate;
    public final MutableRef sink;

    public ChannelDrainSuspendLambda(BufferedEventQueue holder, MutableRef predicate, MutableRef sink, Continuation2 continuation) {
        super(2, continuation);
        this.holder = holder;
        this.predicate = predicate;
        this.sink = sink;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        ChannelDrainSuspendLambda lambda = new ChannelDrainSuspendLambda(this.holder, this.predicate, this.sink, continuation);
        // The item is stored on the new instance, not on this one, so each invocation buffers its
        // own value.
        lambda.item = value;
        return (Continuation2)lambda;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ChannelDrainSuspendLambda)create(value, (Continuation2)continuation)).invokeSuspend(UnitObject.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object object = this.item;
        CoroutineUtils.throwOnFailure(result);
        BufferedEventQueue queue = this.holder;
        CallbackList2 list = queue.buffer;
        list.addLast(object);
        EventChannel channel = queue.channel;
        // Drain every element already waiting in the channel
        for (object = channel.tryReceive_PtdJZtk(); !(object instanceof ClosedMarker); object = channel.tryReceive_PtdJZtk()) {
            ValueUnwrapper.unwrap(object);
            list.addLast(object);
        }
        Objects.toString(list);
        // The predicate ref is read at this moment, so it sees whatever value the ref holds when
        // the drain finishes.
        boolean bool = ((Boolean)queue.scope.invoke(list, this.predicate.value)).booleanValue();
        object = UnitObject.INSTANCE;
        if (bool) {
            Object completion = this.sink.value;
            // A null sink value skips completion even when the check returned true.
            if (completion != null)
                ((DeferredCompletion)completion).complete(UnitObject.INSTANCE);
        }
        return object;
    }
}
