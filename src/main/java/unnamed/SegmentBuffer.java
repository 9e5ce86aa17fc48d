/*
 * Stores one segment of a channel's slots, interleaving each slot's element and state in one
 * atomic array so either can be read or swapped without locks. The segment id times SEGMENT_SIZE
 * gives the global index of its first slot. When a waiting sender or receiver is cancelled,
 * onCancellation marks the slot interrupted and clears its element. A cancelled receiver's global
 * index is reported to the channel, and a cancelled sender's element goes to the channel's
 * undelivered-element handler.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SegmentBuffer extends ResumableHandle
{
    public final ChannelCore channel;
    // Even indices hold slot elements, odd indices hold slot states.
    public final AtomicReferenceArray<Object> slots;
    
    public SegmentBuffer(final long id, final SegmentBuffer previous, final ChannelCore channel, final int pointers) {
        super(id, previous, pointers);
        this.channel = channel;
        // Sized for SEGMENT_SIZE slots at two entries each; all access goes through the index
        // helpers below.
        this.slots = new AtomicReferenceArray<Object>(ChannelSymbols.SEGMENT_SIZE * 2);
    }
    
    @Override
    public final int slotCount() {
        return ChannelSymbols.SEGMENT_SIZE;
    }
    
    @Override
    public final void onCancellation(final int index, final CallContext context) {
        final int segmentSize = ChannelSymbols.SEGMENT_SIZE;
        // Indices past the segment size denote a cancelled sender.
        final boolean isSender = index >= segmentSize;
        // With a SEGMENT_SIZE of 32, index 35 is a sender cancelled at slot 3, while index 3 is a
        // receiver at slot 3.
        final int slot = isSender ? (index - segmentSize) : index;
        // Read before the state loop so the element can still reach the undelivered handler after
        // the slot is cleared.
        final Object element = this.slots.get(slot * 2);
        while (true) {
            final Object state = this.getState(slot);
            // A waiting consumer or expander is moved to an interrupted state by CAS; a failed CAS
            // means another thread changed the state, so the loop reads it again.
            if (!(state instanceof IndexedConsumer) && !(state instanceof ExpandWaiter)) {
                if (state != ChannelSymbols.INTERRUPTED_SEND && state != ChannelSymbols.INTERRUPTED_RECEIVE) {
                    // Resuming states are transient, so the loop spins until the resuming thread
                    // settles the slot.
                    if (state == ChannelSymbols.RESUMING_BY_EXPANDER || state == ChannelSymbols.RESUMING_BY_RECEIVER) {
                        continue;
                    }
                    // Poisoned, received and closed slots need nothing more; any other state is
                    // passed to ErrorHelper.illegalState.
                    if (state != ChannelSymbols.POISONED && state != ChannelSymbols.DONE_RECEIVE && state != ChannelSymbols.CLOSED) {
                        ErrorHelper.illegalState(state, "unexpected state: ");
                        return;
                    }
                }
                else {
                    // The slot was already interrupted: only the element is cleared, and a
                    // sender's element still goes to the handler if one is set.
                    this.setValue(slot, null);
                    if (isSender) {
                        final ContextInvoker handler = this.channel.undeliveredHandler;
                        if (handler != null) {
                            UndeliveredElements.deliverUndelivered(handler, element, context);
                            return;
                        }
                    }
                }
            }
            else {
                if (!this.casState(state, slot, isSender ? ChannelSymbols.INTERRUPTED_SEND : ChannelSymbols.INTERRUPTED_RECEIVE)) {
                    continue;
                }
                this.setValue(slot, null);
                // Only a cancelled receiver reports its slot to the channel; both kinds mark the
                // slot cleaned in this segment.
                this.cleanupSlot(slot, !isSender);
                if (isSender) {
                    final ContextInvoker handler = this.channel.undeliveredHandler;
                    if (handler != null) {
                        UndeliveredElements.deliverUndelivered(handler, element, context);
                    }
                }
            }
            return;
        }
    }
    
    public final boolean casState(final Object expected, final int index, final Object update) {
        final int stateIndex = index * 2 + 1;
        AtomicReferenceArray<Object> slots;
        do {
            slots = this.slots;
            // Retries when compareAndSet fails while the state still reads as expected, and
            // returns false only once it has changed.
            if (slots.compareAndSet(stateIndex, expected, update)) {
                return true;
            }
        } while (slots.get(stateIndex) == expected);
        return false;
    }
    
    public final Object getState(final int index) {
        return this.slots.get(index * 2 + 1);
    }
    
    public final void setState(final int index, final Token token) {
        this.slots.set(index * 2 + 1, token);
    }
    
    public final void setValue(final int index, final Object value) {
        this.slots.set(index * 2, value);
    }
    
    public final void cleanupSlot(final int index, final boolean notifyChannel) {
        if (notifyChannel) {
            // Global index: segment 2 with a SEGMENT_SIZE of 32 and slot 5 gives 2 × 32 + 5 = 69;
            // the multiplication is done in long.
            this.channel.onSlotCancelled(this.id * (long) ChannelSymbols.SEGMENT_SIZE + index);
        }
        this.onSlotCleaned();
    }
}
