/*
 * Encodes one job to the given file, then shuts the executor down whether encoding succeeds or
 * fails.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.ExecutorService;

// Runs the encoder for a job and shuts the executor down afterwards.
public final class EncodeTask implements Runnable {
    public final EncodeJob job;
    public final File outputFile;
    public final DepthMp4Callback listener;
    public final ExecutorService executor;

    public EncodeTask(EncodeJob job, File outputFile, DepthMp4Callback listener, ExecutorService executor) {
        this.job = job;
        this.outputFile = outputFile;
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void run() {
        EncodeJob j = job;
        File out = outputFile;
        DepthMp4Callback cb = listener;
        ExecutorService ex = executor;
        try {
            EncodeSettings s = j.settings;
            // Any Throwable from construction or encoding is reported to the listener as an encode
            // error carrying the exception's text.
            new DepthWarpEncoder(s.width, s.height, s.height, s.width, out, j, cb).encode();
        } catch (Throwable e) {
            try {
                cb.onFailure("encode error: " + e);
            } catch (Throwable e1) {
                // If the failure callback itself throws, the executor is still shut down before
                // that error propagates, so no path leaves it running.
                ex.shutdown();
                throw e1;
            }
        }
        ex.shutdown();
    }
}
