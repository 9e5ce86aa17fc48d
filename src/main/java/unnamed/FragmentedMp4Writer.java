/*
 * Writes encoded media samples into a fragmented MP4 through a media3 FragmentedMp4Muxer, using a
 * dedicated writer thread so producers don't wait on muxer writes. The code needs this call order:
 * addTrack for every track, then start, then writeSample from any thread, then close. writeSample
 * only appends to pendingSamples under lock; runWriter moves those into per-track queues,
 * drainSamples writes them in timestamp order, and syncToDisk fsyncs a second duplicate of the
 * descriptor every two seconds while writing and once more at the end. A failure on the writer
 * thread is kept in writerError and rethrown by later writeSample and close calls.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.media3.common.Format;
import androidx.media3.common.util.MediaFormatUtil;
import androidx.media3.muxer.FragmentedMp4Muxer;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayDeque;
import java.util.ArrayList;

public final class FragmentedMp4Writer {
    /**
     * Audio object type 2 (AAC LC), compared against the csd-0 first-byte field and the
     * aac-profile or profile format keys.
     */
    private static final int AAC_LC_PROFILE = 2;
    /**
     * Limit on samples accepted but not yet written; writeSample throws once queuedSamples reaches
     * it.
     */
    private static final int MAX_BUFFERED_SAMPLES = 8192;
    /**
     * True between start and close; guarded by lock and checked by writeSample.
     */
    public boolean accepting;
    /**
     * Set once by close; blocks later addTrack and start calls and makes writeSample reject
     * samples.
     */
    public volatile boolean closing;
    public final FragmentedMp4Muxer muxer;
    /**
     * Bytes held in the per-track queues; used only on the writer thread, so it needs no lock. At
     * 16 MiB it stops drainSamples from holding samples back.
     */
    public long pendingBytes;
    /**
     * Handoff queue of TrackSample entries from writeSample to the writer thread, guarded by lock.
     */
    public final ArrayDeque pendingSamples = new ArrayDeque();
    /**
     * Bytes accepted but not yet written, whether still in pendingSamples or in a track queue;
     * guarded by lock and capped at 64 MiB by writeSample.
     */
    public long queuedBytes;
    public int queuedSamples;
    /**
     * Set by close under lock; tells runWriter to stop waiting and flush every queued sample.
     */
    public boolean finishing;
    /**
     * trackAacFlags, trackIds and trackQueues are parallel lists indexed by the value addTrack
     * returns.
     */
    public final ArrayList trackAacFlags = new ArrayList();
    public final ArrayList trackIds = new ArrayList();
    /**
     * One queue per track, touched only by the writer thread after start.
     */
    public final ArrayList trackQueues = new ArrayList();
    /**
     * Separate duplicate of the sink used only to fsync; closed by closeDescriptor.
     */
    public final ParcelFileDescriptor syncDescriptor;

    public Thread writerThread;
    public volatile Throwable writerError;
    /**
     * Largest sample timestamp, in microseconds, moved into the track queues so far.
     */
    public long lastDts = Long.MIN_VALUE;
    public long lastSyncNanos;
    public long lastBacklogLogNanos;
    /**
     * Cleared after the first failed fsync so later calls skip syncing.
     */
    public boolean syncSupported = true;
    /**
     * Guards the producer/writer handoff state; the synchronized methods use the instance monitor
     * instead, so writeSample is not blocked while close waits for the writer thread.
     */
    public final Object lock = new Object();

    public FragmentedMp4Writer(FileDescriptor muxerSink) throws IOException {
        // The muxer gets its own duplicate, owned by the AutoCloseOutputStream that the channel
        // wraps, so the caller's descriptor is not closed here.
        ParcelFileDescriptor muxerDescriptor = ParcelFileDescriptor.dup(muxerSink);
        ParcelFileDescriptor.AutoCloseOutputStream output = new ParcelFileDescriptor.AutoCloseOutputStream(muxerDescriptor);
        ParcelFileDescriptor duplicated = null;
        try {
            // A second duplicate kept for fsync, independent of the muxer's stream.
            duplicated = ParcelFileDescriptor.dup(muxerSink);
            WritableByteChannel channel = Channels.newChannel(output);
            // Fragments are cut about every 2000 ms of media.
            muxer = new FragmentedMp4Muxer.Builder(channel).setFragmentDurationMs(2000L).build();
            syncDescriptor = duplicated;
        } catch (IOException | RuntimeException | Error thrown) {
            try {
                output.close();
            } catch (IOException closeError) {
                thrown.addSuppressed(closeError);
            }
            if (duplicated != null) {
                try {
                    duplicated.close();
                } catch (IOException closeError) {
                    thrown.addSuppressed(closeError);
                }
            }
            throw thrown;
        }
    }

    /**
     * Non-AAC MIME types return false at once. Otherwise csd-0 is checked first: the top five bits
     * of its first byte are the audio object type, read without moving the buffer position; byte
     * 0x12 gives 0x12 >>> 3 = 2, so true, and 0x0A gives 1, so false. A zero type or missing csd-0
     * falls through to the aac-profile key, then profile, then the codecs string.
     */
    public static boolean isAacLc(Format format, MediaFormat source) {
        if (!MediaFormat.MIMETYPE_AUDIO_AAC.equals(format.sampleMimeType)) {
            return false;
        }
        ByteBuffer config = source.getByteBuffer("csd-0");
        if (config != null && config.hasRemaining()) {
            int audioObjectType = (config.get(config.position()) & 0xff) >>> 3;
            if (audioObjectType != 0) {
                return audioObjectType == AAC_LC_PROFILE;
            }
        }
        if (source.containsKey("aac-profile")) {
            return source.getInteger("aac-profile") == AAC_LC_PROFILE;
        }
        if (source.containsKey("profile")) {
            return source.getInteger("profile") == AAC_LC_PROFILE;
        }
        return "mp4a.40.2".equalsIgnoreCase(format.codecs);
    }

    /**
     * Must be called before start; returns the position in the parallel lists, not the muxer's
     * track id, and writeSample expects that index. Any failure is wrapped in
     * IllegalStateException.
     */
    public final synchronized int addTrack(MediaFormat format) {
        if (this.writerThread != null || this.closing) {
            throw new IllegalStateException("fMP4 tracks already sealed");
        }
        try {
            Format muxerFormat = MediaFormatUtil.createFormatFromMediaFormat(format);
            boolean isAacLc = isAacLc(muxerFormat, format);
            // AAC LC tracks get the codecs string mp4a.40.2 set explicitly, whichever check
            // identified them.
            if (isAacLc) {
                Format.Builder aacFormat = muxerFormat.buildUpon();
                aacFormat.setCodecs("mp4a.40.2");
                muxerFormat = aacFormat.build();
            }
            int trackId = muxer.addTrack(muxerFormat);
            trackIds.add(trackId);
            trackAacFlags.add(isAacLc);
            trackQueues.add(new ArrayDeque());
            return trackIds.size() - 1;
        } catch (Exception e) {
            throw new IllegalStateException("fMP4 addTrack", e);
        }
    }

    /**
     * Runs only on the writer thread. Each pass picks the track whose head sample has the smallest
     * timeUs (ties go to the lower index) and writes it, so output interleaves by time; it returns
     * when every queue is empty or when the hold-back rule applies.
     */
    public final void drainSamples(boolean flush) {
        try {
            while (true) {
                boolean allQueuesHaveSamples = true;
                int selectedTrack = -1;
                for (int track = 0; track < trackQueues.size(); track++) {
                    QueuedSample candidate = (QueuedSample) ((ArrayDeque) trackQueues.get(track)).peek();
                    if (candidate == null) {
                        allQueuesHaveSamples = false;
                    } else if (selectedTrack < 0
                            || candidate.timeUs < ((QueuedSample) ((ArrayDeque) trackQueues.get(selectedTrack)).peek()).timeUs) {
                        selectedTrack = track;
                    }
                }
                if (selectedTrack < 0) {
                    return;
                }
                QueuedSample nextSample = (QueuedSample) ((ArrayDeque) trackQueues.get(selectedTrack)).peek();
                // Hold the oldest sample back while other tracks may still interleave before it.
                if (!flush && !allQueuesHaveSamples && lastDts - nextSample.timeUs < 250000L && pendingBytes < 16777216L) {
                    return;
                }
                ((ArrayDeque) trackQueues.get(selectedTrack)).remove();
                pendingBytes -= nextSample.size;
                long writeStartedAt = System.nanoTime();
                muxer.writeSampleData((Integer) trackIds.get(selectedTrack), nextSample.data, nextSample.info);
                long writeElapsedMs = (System.nanoTime() - writeStartedAt) / 1_000_000L;
                if (writeElapsedMs >= 100) {
                    Log.w("ResilientMP4", "BVR_MUX_WRITER slow fragment write ms=" + writeElapsedMs);
                }
                // queuedBytes and queuedSamples shrink only after the muxer has taken the sample,
                // which is what frees space for writeSample's backlog check.
                synchronized (lock) {
                    queuedBytes -= nextSample.size;
                    queuedSamples--;
                }
                // Throttled to one fsync every two seconds unless flushing.
                syncToDisk(false);
            }
        } catch (Exception e) {
            FailureReporter.report("fMP4 write", e);
            throw new IllegalStateException("fMP4 write", e);
        }
    }

    /**
     * Syncs when flush is set or at least 2,000,000,000 ns (2 s) have passed since the last
     * attempt; the timestamp is taken before syncing, and an IOException disables syncing for
     * good.
     */
    public final void syncToDisk(boolean flush) {
        long now = System.nanoTime();
        if (syncSupported && (flush || now - lastSyncNanos >= 2000000000)) {
            lastSyncNanos = now;
            try {
                long syncStartedAt = now;
                syncDescriptor.getFileDescriptor().sync();
                long syncElapsedMs = (System.nanoTime() - syncStartedAt) / 1_000_000L;
                if (syncElapsedMs >= 100) {
                    Log.w("ResilientMP4", "BVR_MUX_WRITER slow fsync ms=" + syncElapsedMs);
                }
            } catch (IOException e) {
                syncSupported = false;
                Log.w("ResilientMP4", "Descriptor sync unavailable", e);
            }
        }
    }

    /**
     * Forces a final sync, then closes; the close runs even if the sync throws, and a close
     * failure is only logged.
     */
    public final void closeDescriptor() {
        try {
            syncToDisk(true);
        } finally {
            try {
                this.syncDescriptor.close();
            } catch (IOException closeError) {
                Log.w("ResilientMP4", "Sync descriptor close failed", closeError);
            }
        }
    }

    public final synchronized void close() {
        // A second call returns at once, or rethrows the writer's failure.
        if (this.closing) {
            if (this.writerError != null) {
                throw new IllegalStateException("fMP4 writer failed", this.writerError);
            }
            return;
        }
        this.closing = true;
        boolean interrupted;
        Thread threadToClose;
        // Clearing accepting and setting finishing in one locked step means the writer, after
        // waking, sees every sample that writeSample accepted.
        synchronized (lock) {
            interrupted = false;
            accepting = false;
            finishing = true;
            threadToClose = this.writerThread;
            lock.notifyAll();
        }
        // Without a started writer thread, close finishes the muxer here and releases the sync
        // descriptor.
        if (threadToClose == null) {
            try {
                muxer.close();
            } catch (Exception closeError) {
                throw new IllegalStateException("fMP4 close", closeError);
            } finally {
                closeDescriptor();
            }
            return;
        }
        // Waits in 5 s slices with no time limit, logging each time the writer is still busy; an
        // interrupt does not end the wait but is restored on this thread afterwards.
        while (true) {
            try {
                threadToClose.join(5000L);
                if (!threadToClose.isAlive()) {
                    break;
                }
                Log.w("ResilientMP4", "BVR_MUX_WRITER finalization still waiting; preserving writer ownership");
            } catch (InterruptedException interruptedError) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        if (this.writerError != null) {
            throw new IllegalStateException("fMP4 writer failed", this.writerError);
        }
    }

    public final void writeSample(int trackIndex, ByteBuffer sampleData, MediaCodec.BufferInfo bufferInfo) {
        synchronized (lock) {
            if (this.writerError != null) {
                throw new IllegalStateException("fMP4 writer failed", this.writerError);
            }
            if (!this.accepting || this.closing) {
                throw new IllegalStateException("fMP4 not accepting samples");
            }
            // Empty buffers and codec-config buffers (MediaCodec.BUFFER_FLAG_CODEC_CONFIG, value
            // 2) are dropped without error, before the track index is checked.
            if (bufferInfo.size <= 0 || (bufferInfo.flags & 2) != 0) {
                return;
            }
            if (trackIndex < 0 || trackIndex >= trackIds.size()) {
                throw new IllegalArgumentException("Invalid track " + trackIndex);
            }
            // Backlog cap of 64 MiB (67,108,864 bytes) or 8192 samples; 67,000,000 queued plus a
            // 200,000-byte sample exceeds it and throws instead of queuing.
            if (queuedBytes + bufferInfo.size > 67108864L
                    || queuedSamples >= MAX_BUFFERED_SAMPLES) {
                throw new IllegalStateException("fMP4 writer backlog exceeded: bytes=" + queuedBytes);
            }
            QueuedSample sample = new QueuedSample(sampleData, bufferInfo, (Boolean) trackAacFlags.get(trackIndex));
            pendingSamples.addLast(new TrackSample(trackIndex, sample));
            queuedBytes += sample.size;
            queuedSamples++;
            long now = System.nanoTime();
            // Warns once 4 MiB is waiting, at most once per 2 s.
            if (queuedBytes >= 4194304 && now - lastBacklogLogNanos > 2000000000) {
                lastBacklogLogNanos = now;
                Log.w("ResilientMP4", "BVR_MUX_WRITER backlog bytes=" + queuedBytes + " samples=" + queuedSamples);
            }
            // Wakes runWriter if it is waiting for samples.
            lock.notifyAll();
        }
    }

    /** Seals the tracks and starts the writer thread; samples are accepted from now on. */
    public final synchronized void start() {
        // Does nothing when already started or closed.
        if (this.writerThread != null || this.closing) {
            return;
        }
        synchronized (lock) {
            // Set under lock so a producer's writeSample sees it.
            accepting = true;
        }
        this.writerThread = new Thread(this::runWriter, "BVR_MUX_WRITER");
        this.writerThread.start();
    }

    /**
     * Writer thread: moves queued samples to their track queues and writes them interleaved until
     * close, then finishes the file. A failure is kept in writerError for close and writeSample.
     */
    public final void runWriter() {
        try {
            while (true) {
                boolean done;
                synchronized (lock) {
                    // Sleeps until a sample arrives or close sets finishing.
                    while (pendingSamples.isEmpty() && !finishing) {
                        lock.wait();
                    }
                    // Moves the whole batch while holding lock, so drainSamples can then use the
                    // track queues without it.
                    while (!pendingSamples.isEmpty()) {
                        TrackSample next = (TrackSample) pendingSamples.removeFirst();
                        ((ArrayDeque) trackQueues.get(next.track)).addLast(next.sample);
                        pendingBytes += next.sample.size;
                        // Keeps the newest timestamp seen, for the hold-back rule in drainSamples.
                        lastDts = Math.max(lastDts, next.sample.timeUs);
                    }
                    // Read in the same locked block as the move, so once done is true no accepted
                    // sample remains in pendingSamples.
                    done = finishing;
                }
                // Writing happens outside lock so producers keep queuing during slow muxer writes;
                // done forces a full flush.
                drainSamples(done);
                if (done) {
                    break;
                }
            }
            // Finishes the file only after the final flush.
            muxer.close();
        } catch (Throwable th) {
            // Catches everything so close can rethrow it; later writeSample calls also fail with
            // it.
            this.writerError = th;
        } finally {
            // Always runs, syncing and closing the sync descriptor even after a failure.
            closeDescriptor();
        }
    }
}
