/*
 * Copies every track's samples from an MP4 into a new file in the same directory through
 * MediaExtractor and MediaMuxer, without re-encoding. remux checks the input, selects all tracks,
 * starts the muxer, copies samples in extractor order and then stops the muxer. Failures become
 * IOException, and a partial output file is deleted. The checked exceptions leave through
 * sneakyThrow without being declared.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class Mp4Remuxer {

    public static File remux(File source) {
        try {
            if (!source.isFile() || source.length() == 0L) {
                ExceptionThrower.throwIoException("Source file is missing or empty");
                return null;
            }
            File directory = source.getParentFile();
            if (directory == null || !directory.canWrite()) {
                ExceptionThrower.throwIoException("Output directory is not writable");
                return null;
            }
            // Strips a trailing ".mp4" in any case, so "Clip.MP4" becomes
            // "Clip_repaired_<millis>.mp4" and never overwrites the source.
            String rawName = source.getName().replaceFirst("(?i)\\.mp4$", "");
            File output = new File(directory, rawName + "_repaired_" + System.currentTimeMillis() + ".mp4");
            MediaExtractor extractor = new MediaExtractor();
            MediaMuxer muxer = null;
            boolean success = false;
            // Set once the muxer has started and a failure still needs it stopped
            boolean needsStop = false;
            try {
                extractor.setDataSource(source.getAbsolutePath());
                int trackCount = extractor.getTrackCount();
                if (trackCount <= 0) {
                    throw new IOException("No readable tracks / missing MP4 index");
                }
                muxer = new MediaMuxer(output.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                // Maps each extractor track index to its muxer track index; every addTrack call
                // comes before muxer.start.
                int[] tracks = new int[trackCount];
                int selected = 0;
                for (int i = 0; i < trackCount; i++) {
                    tracks[i] = muxer.addTrack(extractor.getTrackFormat(i));
                    extractor.selectTrack(i);
                    selected++;
                }
                if (selected == 0) {
                    throw new IOException("No playable tracks");
                }
                muxer.start();
                needsStop = true;
                // Starts at 2 MiB and is replaced by a larger direct buffer only when a sample
                // exceeds the current capacity.
                ByteBuffer buffer = ByteBuffer.allocateDirect(2 * 1024 * 1024);
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                long samples = 0;
                while (true) {
                    int track = extractor.getSampleTrackIndex();
                    if (track < 0) {
                        break;
                    }
                    long sampleSize = extractor.getSampleSize();
                    // Keeps (int) sampleSize + 8 from overflowing: the largest allowed size,
                    // Integer.MAX_VALUE - 8, plus 8 is exactly Integer.MAX_VALUE.
                    if (sampleSize > Integer.MAX_VALUE - 8) {
                        throw new IOException("Sample too large");
                    }
                    if (sampleSize > buffer.capacity()) {
                        buffer = ByteBuffer.allocateDirect((int) sampleSize + 8);
                    }
                    buffer.clear();
                    int read = extractor.readSampleData(buffer, 0);
                    if (read < 0) {
                        break;
                    }
                    // The offset is 0 because the buffer was cleared and the sample was read to
                    // its start.
                    info.set(0, read, extractor.getSampleTime(), extractor.getSampleFlags());
                    muxer.writeSampleData(tracks[track], buffer, info);
                    samples++;
                    if (!extractor.advance()) {
                        break;
                    }
                }
                if (samples == 0) {
                    throw new IOException("No readable media samples");
                }
                // Cleared before the final stop, so the finally block does not call stop a second
                // time if this one throws.
                needsStop = false;
                try {
                    muxer.stop();
                    success = true;
                } catch (RuntimeException exception) {
                    throw new IOException("MP4 muxer could not finalize", exception);
                }
            } catch (Exception exception) {
                // IOExceptions pass through unchanged; any other exception is wrapped so that
                // callers see only IOException.
                if (exception instanceof IOException) {
                    throw (IOException) exception;
                }
                throw new IOException("Readable-MP4 remux failed", exception);
            } finally {
                if (needsStop && muxer != null) {
                    try {
                        muxer.stop();
                    } catch (RuntimeException ignored) {}
                }
                try {
                    if (muxer != null) {
                        muxer.release();
                    }
                } catch (RuntimeException ignored) {
                    // A failed release counts as failure, so the output file is deleted and the
                    // method throws below.
                    success = false;
                }
                extractor.release();
                if (!success && output.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    output.delete();
                }
            }
            // Reached without an exception only when stop succeeded but release failed.
            if (!success) {
                ExceptionThrower.throwIoException("Failed to finalize remuxed MP4");
                return null;
            }
            return output;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * The cast to T is erased at runtime, so any Throwable is rethrown unchecked; the
     * RuntimeException return type lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
