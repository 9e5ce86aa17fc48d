/*
 * Streams RAW frames to a binary file plus a JSON index. start opens the output pair, writes a
 * 32-byte header, creates an eight-slot queue and launches a daemon writer thread built from
 * FrameWriterTask over this recorder. Capture code calls enqueueFrame or writeFrame, which wraps
 * the pooled bytes and capture-result metadata in a PendingFrame and offers it to writeQueue
 * without blocking. writeBatchToDisk appends each batch's bytes, records one index entry per frame
 * and hands the buffers back to their pools. stop halts intake, joins the writer, then closes the
 * file and writes the index.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.hardware.camera2.params.RggbChannelVector;
import android.util.Log;
import android.util.Rational;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RawRecorder {

    private static final String LOGTAG = "BvrRawRecorder";
    /**
     * Eight-byte magic at the start of every raw file; writeHeader follows it with six big-endian
     * ints to fill fileHeaderSize.
     */
    public static final byte[] fileHeader = {'B','V','R','R','A','W','1',0};
    /**
     * Header length is 8 magic bytes plus six 4-byte ints, which makes 32. This is also the offset
     * where the first frame's bytes begin.
     */
    private static final int fileHeaderSize = 32;

    /**
     * Bounded to 8 in start. enqueueFrame uses offer, so when 8 frames are already waiting the new
     * one is dropped and counted rather than blocking the capture thread.
     */
    public ArrayBlockingQueue writeQueue;
    public Thread writerThread;
    public FileChannel rawChannel;
    public FileOutputStream rawStream;
    /**
     * Direct 2 MiB staging buffer; writeBatchToDisk copies and writes frames larger than it in
     * chunks.
     */
    public ByteBuffer writeBuffer;
    /**
     * running and stopping are read by enqueueFrame without the lock, hence volatile; either flag
     * makes it reject new frames.
     */
    public volatile boolean running = false;
    public volatile boolean stopping = false;

    /**
     * Guards start against a second call; stop clears it under the lock.
     */
    public volatile boolean recording = false;

    /**
     * Set after MAX_WRITE_FAILURES consecutive failed batches and reported in the JSON index.
     */
    public volatile boolean ioErrorOccurred = false;
    public int width;
    public int height;
    public byte bitDepth;
    public int whiteLevel;
    public int rowStride = 0;
    public int pixelStride = 0;
    public int blackLevelR = 64, blackLevelGr = 64, blackLevelGb = 64, blackLevelB = 64;
    public int cfaPattern = 0;
    /**
     * File offset of the next byte to write. It starts just after the header and grows by the byte
     * count each channel write reports, and each frame's entry takes it as fileOffset.
     */
    public long bytesWritten = 32;
    public long frameIndex = 0;

    public File rawFile;
    public File indexFile;

    /**
     * Counts failed batches in a row; any batch that completes resets it to zero.
     */
    public int consecutiveWriteFailures = 0;
    private static final int MAX_WRITE_FAILURES = 5;

    /**
     * Atomic because enqueueFrame increments it on the capture side outside the monitor, while the
     * index write reads it.
     */
    public final AtomicLong droppedFrames = new AtomicLong(0);

    /**
     * Holds one FrameIndexEntry per written frame, in write order; it is serialized as the frames
     * array.
     */
    public final ArrayList frames            = new ArrayList(256);
    public final ArrayDeque sensorResults     = new ArrayDeque(512);
    public final ArrayList pendingWriteBuffers = new ArrayList(4);

    /**
     * Returns false and changes nothing if already recording. Otherwise it resets all
     * per-recording state, so the recorder can be reused after stop.
     */
    public final synchronized boolean start(File dir, int w, int h, int bit, int white,
                                      int bl_r, int bl_gr, int bl_gb, int bl_b, int cfa) {
        if (recording) {
            Log.w(LOGTAG, "start() called while already recording – ignored");
            return false;
        }

        try {
            if (!dir.exists() && !dir.mkdirs())
                throw new IOException("Cannot create output dir: " + dir);

            cfaPattern = cfa;
            this.width = w; this.height = h; this.bitDepth = (byte)bit;
            whiteLevel = white;
            blackLevelR = bl_r; blackLevelGr = bl_gr; blackLevelGb = bl_gb; blackLevelB = bl_b;
            // Strides are learned from the first frame that reports a positive row stride in
            // writeBatchToDisk.
            rowStride = 0; pixelStride = 0;

            // The raw and index files share one millisecond-time prefix so they pair up in dir.
            String ts = "BVRRAW_" + System.currentTimeMillis();
            rawFile   = new File(dir, ts + ".bvrraw");
            indexFile = new File(dir, ts + ".json");

            rawStream  = new FileOutputStream(rawFile);
            rawChannel = rawStream.getChannel();

            writeBuffer = ByteBuffer.allocateDirect(2 * 1024 * 1024);

            frames.clear(); sensorResults.clear(); pendingWriteBuffers.clear();
            frameIndex = 0; bytesWritten = fileHeaderSize;
            droppedFrames.set(0); consecutiveWriteFailures = 0; ioErrorOccurred = false;

            // The header must be written before the writer thread exists, so that frames land
            // after byte 32 as bytesWritten assumes.
            writeHeader();
            writeQueue = new ArrayBlockingQueue(8);

            // Flags are set before the thread starts, so the writer and enqueueFrame see an active
            // recording from the first frame.
            running = true; stopping = false; recording = true;

            writerThread = new Thread(new FrameWriterTask(this), "BVR_RAW_FILE_WRITER");
            // A daemon thread, so a writer that is still running does not keep the process alive.
            writerThread.setDaemon(true);
            writerThread.start();
            rawFile.getAbsolutePath();
            return true;

        } catch (Exception e) {
            Log.e(LOGTAG, "start() failed", e);
            // Closes any channel or stream already opened and drops the staging buffer. Passing
            // false skips the index.
            writeJsonIndex(false);
            return false;
        }
    }

    /**
     * May be called from any thread, including the writer itself, in which case the join is
     * skipped. Intake is cut off first through the volatile flags, before the lock is taken.
     */
    public final void stop() {
        running = false;
        stopping = true;

        Thread wt;
        synchronized (this) {
            recording = false;
            wt = writerThread;
        }

        // The join happens outside the monitor because writeBatchToDisk is synchronized. Holding
        // the lock here would keep the writer from finishing its last batch until the timeout.
        if (wt != null && wt != Thread.currentThread()) {
            try {
                // Waits up to 15 seconds, then interrupts a writer that is still alive and goes on
                // to close the file regardless.
                wt.join(15000);
                if (wt.isAlive()) {
                    Log.w(LOGTAG, "Writer thread did not finish in time – interrupting");
                    wt.interrupt();
                }
            } catch (InterruptedException ie) {
                // Restores the interrupt status that join cleared when it threw.
                Thread.currentThread().interrupt();
                Log.e(LOGTAG, "Interrupted while joining writer thread", ie);
            }
        }

        synchronized (this) {
            writerThread = null;
            // Syncs and closes the channel, then writes the index with every entry gathered so
            // far, even after an I/O abort.
            writeJsonIndex(true);
        }
    }

    /**
     * Runs under the recorder lock so that the file position, bytesWritten, frameIndex and frames
     * stay in step with start and stop. It takes ownership of every frame in batch: the finally
     * block returns each buffer to its pool whether the write succeeds, fails or is skipped.
     */
    public final synchronized void writeBatchToDisk(ArrayList batch) {
        if (batch.isEmpty()) {
            return;
        }
        try {
            // A closed channel drops the whole batch. Returning inside try still runs the finally
            // block, so the buffers are recycled.
            if (rawChannel == null || !rawChannel.isOpen()) {
                Log.e(LOGTAG, "writeBatchToDisk: channel closed – dropping " + batch.size() + " frames");
                return;
            }

            int size = batch.size();
            for (int it = 0; it < size; it++) {
                PendingFrame f = (PendingFrame) batch.get(it);
                // Captured before writing so the entry points at the frame's first byte. For
                // example, with a 32-byte header and a 1000-byte first frame, the first two frames
                // sit at offsets 32 and 1032.
                long writeOffset = bytesWritten;
                byte[] data = f.data;
                int totalLen = f.length;

                if (totalLen > 0) {
                    int written = 0;
                    while (written < totalLen) {
                        // Writes in chunks of at most the buffer capacity, so a 5 MiB frame goes
                        // out as 2 MiB, 2 MiB and 1 MiB. Each chunk is written until the channel
                        // has taken all of it, since a single write may take fewer bytes.
                        int toWrite = Math.min(writeBuffer.capacity(), totalLen - written);
                        writeBuffer.clear();
                        writeBuffer.put(data, written, toWrite);
                        writeBuffer.flip();
                        while (writeBuffer.hasRemaining()) bytesWritten += rawChannel.write(writeBuffer);
                        written += toWrite;
                    }
                }

                // Only the first positive stride becomes the file-level value in the index; later
                // frames keep their own strides in their entries.
                if (rowStride <= 0 && f.rowStride > 0) {
                    rowStride = f.rowStride;
                    pixelStride = f.pixelStride;
                }

                FrameIndexEntry e = new FrameIndexEntry();
                e.gainR = 1.0f; e.gainGEven = 1.0f; e.gainGOdd = 1.0f; e.gainB = 1.0f;
                e.colorTransform = identityColorTransform();
                // Indexes count only frames actually written, so dropped or skipped frames leave
                // no gaps in the numbering.
                e.index           = frameIndex++;
                e.ptsUs           = f.ptsUs;
                e.sensorTimestampNs = f.sensorTimestamp;
                e.fileOffset      = writeOffset;
                e.dataSize        = f.length;
                e.rowStride       = f.rowStride;
                e.pixelStride     = f.pixelStride;
                e.iso             = f.iso;
                e.exposureNs      = f.exposureNs;
                e.gainR           = f.gainR;
                e.gainGEven       = f.gainGEven;
                e.gainGOdd        = f.gainGOdd;
                e.gainB           = f.gainB;
                // Copies the frame's matrix only when it has nine elements; otherwise the identity
                // matrix set above stays.
                if (f.colorTransform.length == 9) e.colorTransform = f.colorTransform.clone();
                frames.add(e);
            }

            consecutiveWriteFailures = 0;

            if (frameIndex % 30 == 0) {
                int qs = writeQueue.size(); long dr = droppedFrames.get();
            }

        } catch (Throwable e) {
            Log.e(LOGTAG, "writeBatchToDisk failed", e);
            // A failure partway through a batch keeps the entries already added for its earlier
            // frames.
            consecutiveWriteFailures++;

            // After five failing batches in a row, intake is closed through the same flags stop
            // uses. The channel stays open until writeJsonIndex closes it.
            if (consecutiveWriteFailures >= MAX_WRITE_FAILURES) {
                Log.e(LOGTAG, "Too many consecutive write failures ("
                      + consecutiveWriteFailures + ") — aborting recording");
                ioErrorOccurred = true;
                running = false;
                stopping = true;
            }
        } finally {
            for (int i = 0, sz = batch.size(); i < sz; i++) releaseFrame((PendingFrame) batch.get(i));
        }
    }

    /**
     * Lays out the magic, then width, height, bitDepth, whiteLevel and two zero ints, in
     * big-endian order (the ByteBuffer default). It loops because one channel write may take only
     * part of the 32 bytes.
     */
    public final void writeHeader() throws IOException {
        ByteBuffer bb = ByteBuffer.allocate(fileHeaderSize);
        bb.put(fileHeader); bb.putInt(width); bb.putInt(height);
        bb.putInt(bitDepth); bb.putInt(whiteLevel);
        bb.putInt(0); bb.putInt(0);
        bb.flip();
        while (bb.hasRemaining()) rawChannel.write(bb);
    }

    /**
     * Always releases the file: it forces data and metadata to storage, closes the channel and
     * then the stream, and clears the staging buffer. Errors in these steps are logged or ignored
     * so that each later close step still runs. Only when close is true does it go on to write the
     * JSON index.
     */
    public final void writeJsonIndex(boolean close) {
        try {
            if (rawChannel != null && rawChannel.isOpen()) rawChannel.force(true);
        } catch (Exception e) {
            Log.e(LOGTAG, "channel force failed", e);
        }

        try {
            if (rawChannel != null) rawChannel.close();
        } catch (Exception e) { }

        try {
            if (rawStream != null) rawStream.close();
        } catch (Exception e) { }

        rawChannel = null;
        rawStream = null;

        writeBuffer = null;

        if (!close) return;

        try {
            // There is nothing to index when start never got as far as naming the files.
            if (indexFile == null || rawFile == null) return;

            JSONObject o = new JSONObject();
            o.put("format","BVRRAW1"); o.put("rawFile",rawFile.getName());
            o.put("width",width); o.put("height",height);
            o.put("bitDepth",(int)bitDepth); o.put("whiteLevel",whiteLevel);
            o.put("rowStride",rowStride); o.put("pixelStride",pixelStride);
            o.put("frameCount",frames.size()); o.put("resultCount",sensorResults.size());
            o.put("droppedQueueFull",droppedFrames.get());
            o.put("ioErrorOccurred",ioErrorOccurred);
            o.put("blackLevelR",blackLevelR); o.put("blackLevelGr",blackLevelGr);
            o.put("blackLevelGb",blackLevelGb); o.put("blackLevelB",blackLevelB);
            o.put("cfaPattern",cfaPattern);

            JSONArray fa = new JSONArray();
            Iterator it = frames.iterator();
            while (it.hasNext()) {
                FrameIndexEntry e = (FrameIndexEntry) it.next();
                JSONObject fo = new JSONObject();
                fo.put("index",e.index); fo.put("ptsUs",e.ptsUs);
                fo.put("sensorTimestampNs",e.sensorTimestampNs);
                fo.put("fileOffset",e.fileOffset); fo.put("dataSize",e.dataSize);
                fo.put("rowStride",e.rowStride); fo.put("pixelStride",e.pixelStride);
                fo.put("iso",e.iso); fo.put("exposureNs",e.exposureNs);
                fo.put("gainR",(double)e.gainR); fo.put("gainGEven",(double)e.gainGEven);
                fo.put("gainGOdd",(double)e.gainGOdd); fo.put("gainB",(double)e.gainB);
                JSONArray cta = new JSONArray();
                // Missing or wrong-length matrices are written as identity: m%4==0 holds for 0, 4
                // and 8, the diagonal of a row-major 3x3 matrix.
                for (int m = 0; m < 9; m++)
                    cta.put((double)(e.colorTransform != null && e.colorTransform.length == 9 ? e.colorTransform[m] : (m%4==0?1f:0f)));
                fo.put("colorTransform", cta);
                fa.put(fo);
            }
            o.put("frames", fa);

            JSONArray ra = new JSONArray();
            Iterator it2 = sensorResults.iterator();
            while (it2.hasNext()) {
                SensorSnapshot r = (SensorSnapshot) it2.next();
                JSONObject ro = new JSONObject();
                ro.put("sensorTimestampNs",r.sensorTimestampNs); ro.put("iso",r.iso);
                ro.put("exposureNs",r.exposureNs); ro.put("postRawBoost",r.postRawBoost);
                ro.put("dynamicWhiteLevel",r.dynamicWhiteLevel);
                ro.put("gainR",(double)r.gainR); ro.put("gainGEven",(double)r.gainGEven);
                ro.put("gainGOdd",(double)r.gainGOdd); ro.put("gainB",(double)r.gainB);
                JSONArray cta2 = new JSONArray();
                for (int m = 0; m < 9; m++)
                    cta2.put((double)(r.colorTransform != null && r.colorTransform.length == 9 ? r.colorTransform[m] : (m%4==0?1f:0f)));
                ro.put("colorTransform", cta2);
                ra.put(ro);
            }
            o.put("results", ra);

            FileOutputStream fos = new FileOutputStream(indexFile);
            try {
                // Pretty-printed with a two-space indent and written as UTF-8; the stream is
                // closed even if the write fails.
                fos.write(o.toString(2).getBytes("UTF-8"));
                fos.flush();
            } finally {
                fos.close();
            }

            indexFile.getAbsolutePath(); frames.size(); sensorResults.size(); rawFile.length();
        } catch (Exception e) {
            // Any failure here leaves the raw file in place without an index, and is only logged.
            Log.e(LOGTAG,"writeJsonIndex failed",e);
        }
    }

    /**
     * Hands the frame's array back to the pool it came from. A null frame or pool is ignored and
     * offer failures are swallowed, so recycling cannot break a write.
     */
    public static void releaseFrame(PendingFrame f) {
        try {
            if (f != null && f.pool != null) f.pool.offer(f.data);
        } catch (Exception ignored) {}
    }

    /**
     * Returns d when the result is null, the key is absent, or the read throws, for example on a
     * value that is not an Integer. enqueueFrame uses -1 as d for an unknown ISO.
     */
    public static int getIntResult(TotalCaptureResult r, CaptureResult.Key k, int d) {
        try {
            Integer v = r != null ? (Integer) r.get(k) : null;
            return v != null ? v : d;
        } catch (Exception e) { return d; }
    }

    /**
     * Returns a fresh array on each call, since frames fill their matrices in place.
     */
    public static float[] identityColorTransform() {
        return new float[]{1f,0f,0f, 0f,1f,0f, 0f,0f,1f};
    }

    /**
     * Does not copy data: the PendingFrame holds the caller's array, which goes back to the pool
     * only through releaseFrame after writeBatchToDisk handles it. On false nothing is queued or
     * recycled, so the caller still owns the buffer.
     */
    public final boolean enqueueFrame(byte[] data, int length, long sensorTs, long ptsUs,
                                 int srcRowStride, int srcPixelStride,
                                 TotalCaptureResult r, Queue pool) {
        // Rejects empty frames, and all frames once stop or a write abort has begun.
        if (!running || stopping || length <= 0) return false;

        PendingFrame f = new PendingFrame();
        f.gainR = 1.0f; f.gainGEven = 1.0f; f.gainGOdd = 1.0f; f.gainB = 1.0f;
        f.colorTransform = identityColorTransform();

        f.data = data; f.length = length; f.sensorTimestamp = sensorTs;
        f.ptsUs = ptsUs; f.rowStride = srcRowStride; f.pixelStride = srcPixelStride;
        f.pool = pool;

        f.iso = getIntResult(r, CaptureResult.SENSOR_SENSITIVITY, -1);
        try {
            // Exposure falls back to -1 when missing or unreadable, matching the ISO default.
            Long et = r != null ? r.get(CaptureResult.SENSOR_EXPOSURE_TIME) : null;
            f.exposureNs = et != null ? et : -1L;
        } catch (Exception e) { f.exposureNs = -1L; }

        // gains
        RggbChannelVector gains = r != null ? (RggbChannelVector) r.get(CaptureResult.COLOR_CORRECTION_GAINS) : null;
        // Without gains in the result, the frame keeps the unit gains set above.
        if (gains != null) {
            f.gainR = gains.getRed(); f.gainGEven = gains.getGreenEven();
            f.gainGOdd = gains.getGreenOdd(); f.gainB = gains.getBlue();
        }

        ColorSpaceTransform cct = r != null ? (ColorSpaceTransform) r.get(CaptureResult.COLOR_CORRECTION_TRANSFORM) : null;
        if (cct != null) {
            Rational[] items = new Rational[9];
            cct.copyElements(items, 0);
            for (int i = 0; i < 9; i++) {
                Rational x = items[i];
                // Each Rational becomes numerator over denominator, so 3/4 gives 0.75. A null
                // element or zero denominator gets the identity value instead.
                f.colorTransform[i] = (x == null || x.getDenominator() == 0)
                    ? (i % 4 == 0 ? 1f : 0f)
                    : (float) x.getNumerator() / (float) x.getDenominator();
            }
        }

        // Non-blocking: a full queue drops the frame and counts it in droppedFrames, which the
        // index reports as droppedQueueFull.
        boolean ok = writeQueue.offer(f);
        if (!ok) { droppedFrames.incrementAndGet(); return false; }
        return true;
    }

    /**
     * The name the service's RAW image listener uses: queues the frame like enqueueFrame.
     */
    public final boolean writeFrame(byte[] data, int length, long sensorTs, long ptsUs,
                                    int srcRowStride, int srcPixelStride,
                                    TotalCaptureResult r, Queue pool) {
        return enqueueFrame(data, length, sensorTs, ptsUs, srcRowStride, srcPixelStride, r, pool);
    }

    /**
     * One RAW frame waiting for the writer: the pooled bytes, where they go back to, and the
     * capture metadata read from its result.
     */
    public static final class PendingFrame {
        public byte[] data;
        /**
         * Number of valid bytes in data; only this many are written, so a pooled array may be
         * longer.
         */
        public int length;
        public long sensorTimestamp;
        public long ptsUs;
        public int rowStride;
        public int pixelStride;
        public Queue pool;
        public int iso;
        public long exposureNs;
        public float gainR;
        public float gainGEven;
        public float gainGOdd;
        public float gainB;
        public float[] colorTransform;
    }
}
