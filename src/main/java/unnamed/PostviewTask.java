/*
 * Runnable that makes a postview Bitmap for one request. The node's inputOperation turns the input
 * into a Packet, its format is checked, and bitmapOperation converts it. A PostviewResultTask
 * carrying the request and the bitmap is then posted to the main-thread executor.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.concurrent.ScheduledExecutorService;

public final class PostviewTask implements Runnable {
    public final ProcessingPipeline node;
    public final PostviewInput input;

    public PostviewTask(ProcessingPipeline node, PostviewInput input) {
        this.node = node;
        this.input = input;
    }

    @Override
    public final void run() {
        ProcessingPipeline node = this.node;
        PostviewInput input = this.input;
        ProcessingRequest processingRequest = input.request;
        try {
            Packet packet = (Packet) node.inputOperation.apply(input);
            int format = packet.format;
            boolean supported = true;
            // Only formats 35, 256 and 4101 pass, the three that the message below names.
            if (!(format == 35 || format == 256 || format == 4101)) {
                supported = false;
            }
            Preconditions7.checkArgument("Postview only supports to convert YUV, JPEG and JPEG_R format image to the postview output bitmap. Image format: " + format, supported);
            Bitmap bitmap = (Bitmap) node.bitmapOperation.apply(packet);
            ScheduledExecutorService executor = CameraExecutors.mainThreadExecutor();
            ((HandlerScheduledExecutor) executor).execute(new PostviewResultTask(processingRequest, bitmap));
        } catch (Exception e) {
            // On any failure, including a rejected format, the input image is closed here before
            // logging.
            input.image.close();
            Logger7.error("ProcessingNode", "process postview input packet failed.", e);
        }
    }
}
