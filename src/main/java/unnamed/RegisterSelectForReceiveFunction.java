/*
 * Function object of arity 3 that registers a select clause for receiving from a ReceiveChannel.
 * It claims the next receive cell by atomically incrementing a counter, finds the segment holding
 * that cell, and lets the channel process the cell on behalf of the select. The outcome is stored
 * on the select. A closed channel gives CLOSED, a suspended cell records its segment and index,
 * and other values are stored as the result. RETRY repeats with a new cell.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class RegisterSelectForReceiveFunction extends BaseFunctionReference implements Function3 {
    /**
     * The single shared instance; its arguments give arity 3 and the referenced ReceiveChannel
     * method's name and JVM signature.
     */
    public static final RegisterSelectForReceiveFunction INSTANCE = new RegisterSelectForReceiveFunction(3, ReceiveChannel.class, "registerSelectForReceive", "registerSelectForReceive(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0);

    public RegisterSelectForReceiveFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object channelObj, Object selectObj, Object param) {
        ReceiveChannel channel = (ReceiveChannel) channelObj;
        TransformScope select = (TransformScope) selectObj;
        AtomicLongFieldUpdater atomicLongFieldUpdater = ReceiveChannel.updater;
        channel.getClass();
        // Read once before the loop and replaced only after a RETRY.
        SegmentBuffer segmentBuffer = (SegmentBuffer) UnsafeAccess.UNSAFE.getObjectVolatile(channel, ReceiveChannel.segmentOffset);
        while (true) {
            if (channel.isClosed()) {
                select.result = ChannelConstants.CLOSED;
            } else {
                AtomicLongFieldUpdater atomicLongFieldUpdater2 = ReceiveChannel.counterUpdater;
                // Each pass claims a new index, even after a RETRY or a missing segment, so an
                // index is used at most once here.
                long andIncrement = atomicLongFieldUpdater2.getAndIncrement(channel);
                long SEGMENT_SIZE = ChannelConstants.SEGMENT_SIZE;
                // Example: with a segment size of 32, index 70 maps to segment 2, cell 6.
                long j = andIncrement / SEGMENT_SIZE;
                int i = (int) (andIncrement % SEGMENT_SIZE);
                SegmentBuffer segmentBuffer2;
                if (segmentBuffer.id != j) {
                    segmentBuffer2 = channel.findSegment(j, segmentBuffer);
                    // When findSegment returns null the loop starts over and claims another index.
                    if (segmentBuffer2 == null) {
                        continue;
                    }
                } else {
                    segmentBuffer2 = segmentBuffer;
                }
                Object objProcessCell = channel.processCell(segmentBuffer2, i, andIncrement, select);
                if (objProcessCell == ChannelConstants.SUSPENDED) {
                    if (select == null) {
                        select = null;
                    }
                    if (select != null) {
                        // On suspension the select keeps the segment and cell index of its
                        // suspended cell.
                        select.segment = segmentBuffer2;
                        select.index = i;
                    }
                } else {
                    if (objProcessCell == ChannelConstants.RETRY) {
                        // If the senders counter has already passed this index, the segment's
                        // release is called before retrying.
                        if (andIncrement < channel.getSendersCounter()) {
                            segmentBuffer2.release();
                        }
                        segmentBuffer = segmentBuffer2;
                        continue;
                    }
                    if (objProcessCell == ChannelConstants.FAILED) {
                        // FAILED is treated as impossible here: Preconditions2.fail is called and
                        // null returned.
                        Preconditions2.fail("unexpected");
                        return null;
                    }
                    // Any other result is a processed value: the segment is released first, then
                    // the value is stored on the select.
                    segmentBuffer2.release();
                    select.result = objProcessCell;
                }
            }
            // Every path that leaves the loop, except FAILED or a throw, returns Unit.
            return UnitObject.INSTANCE;
        }
    }
}
