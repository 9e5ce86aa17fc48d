package unnamed;

import androidx.media3.common.util.Assertions;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.PriorityQueue;

public final class SampleBufferQueue {
    public final SampleSink output;
    public final ArrayDeque freeBuffers;
    public final ArrayDeque freeSegments;
    public final PriorityQueue activeSegments;
    public TimedItem lastSegment;
    public int maxSampleCount = -1;

    public final void queueSample(ByteReader sample, long timestampUs) {
        // -9223372036854775807L marks an unset timestamp.
        if (timestampUs != -9223372036854775807L) {
            if (this.maxSampleCount != 0) {
                PriorityQueue pq = this.activeSegments;
                if (this.maxSampleCount != -1 && pq.size() >= this.maxSampleCount) {
                    TimedItem tc = (TimedItem) pq.peek();
                    String str = ThreadUtil.NAME;
                    if (timestampUs < tc.timestamp) {
                        this.output.consume(sample, timestampUs);
                        return;
                    }
                }
                ByteReader b2;
                ArrayDeque ad = this.freeBuffers;
                if (ad.isEmpty()) {
                    b2 = new ByteReader();
                } else {
                    b2 = (ByteReader) ad.pop();
                }
                int length = sample.bytesLeft();
                b2.reset(length);
                System.arraycopy(sample.data, sample.position, b2.data, 0, b2.bytesLeft());
                if (this.lastSegment == null
                        || timestampUs != this.lastSegment.timestamp) {
                    TimedItem tc2;
                    ArrayDeque ad2 = this.freeSegments;
                    if (ad2.isEmpty()) {
                        tc2 = new TimedItem();
                    } else {
                        tc2 = (TimedItem) ad2.pop();
                    }
                    ArrayList items = tc2.items;
                    Assertions.checkArgument(timestampUs != -9223372036854775807L);
                    Assertions.checkState(items.isEmpty());
                    tc2.timestamp = timestampUs;
                    items.add(b2);
                    pq.add(tc2);
                    this.lastSegment = tc2;
                    if (this.maxSampleCount != -1) {
                        int i = this.maxSampleCount;
                        while (pq.size() > i) {
                            TimedItem tc3 = (TimedItem) pq.poll();
                            String str2 = ThreadUtil.NAME;
                            for (int i2 = 0; i2 < tc3.items.size(); i2++) {
                                long j = tc3.timestamp;
                                ByteReader b3 = (ByteReader) tc3.items.get(i2);
                                this.output.consume(b3, j);
                                this.freeBuffers.push(b3);
                            }
                            tc3.items.clear();
                            if (this.lastSegment != null && this.lastSegment.timestamp == tc3.timestamp) {
                                this.lastSegment = null;
                            }
                            this.freeSegments.push(tc3);
                        }
                    }
                } else {
                    this.lastSegment.items.add(b2);
                }
                return;
            }
        }
        this.output.consume(sample, timestampUs);
    }

    public SampleBufferQueue(SampleSink sampleSink) {
        this.output = sampleSink;
        this.freeBuffers = new ArrayDeque();
        this.freeSegments = new ArrayDeque();
        this.activeSegments = new PriorityQueue();
    }

    public final void trimTo(int targetCount) {
        PriorityQueue<TimedItem> pq = this.activeSegments;
        while (pq.size() > targetCount) {
            TimedItem entry = pq.poll();
            String str = ThreadUtil.NAME;
            for (int i = 0; i < entry.items.size(); i++) {
                long timestampUs = entry.timestamp;
                ByteReader b2 = (ByteReader) entry.items.get(i);
                this.output.consume(b2, timestampUs);
                this.freeBuffers.push((ByteReader) entry.items.get(i));
            }
            entry.items.clear();
            if (this.lastSegment != null && this.lastSegment.timestamp == entry.timestamp) {
                this.lastSegment = null;
            }
            this.freeSegments.push(entry);
        }
    }

    public final void setMaxSampleCount(int value) {
        Assertions.checkState(value >= 0);
        this.maxSampleCount = value;
        trimTo(value);
    }
}
