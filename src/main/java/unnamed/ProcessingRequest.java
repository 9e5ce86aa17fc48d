/*
 * Holds one capture's output info, size, crop rect and sensor-to-buffer matrix, copied out of
 * CaptureParameters, plus a tag taken from the take-picture request's hash. It also keeps one
 * placeholder entry per capture stage. setState records state changes on the main thread and,
 * unless the pipeline is paused, posts a PipelineUpdateTask to the pipeline owner's executor.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import androidx.camera.core.impl.utils.Threads;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ProcessingRequest {
    public final FutureHandle listener;
    public final CaptureOutputInfo imageInfo;
    public final CaptureParameters parameters;
    public final int requestId;
    public final int height;
    public final int width;
    public final Rect cropRect;
    public final Matrix sensorToBuffer;
    public final ImagePipeline pipeline;
    public final ArrayList outputStages;
    public final String tag;
    /**
     * Starts at -1, so the first setState call with any other value counts as a change.
     */
    public int state = -1;

    public ProcessingRequest(TakePictureRequest takePictureRequest, CaptureParameters imageCaptureRequest, ImagePipeline imagePipeline,
                      FutureHandle listener, int id) {
        this.requestId = id;
        this.parameters = imageCaptureRequest;
        this.imageInfo = imageCaptureRequest.outputInfo;
        this.height = imageCaptureRequest.height;
        this.width = imageCaptureRequest.width;
        this.cropRect = imageCaptureRequest.cropRect;
        this.sensorToBuffer = imageCaptureRequest.sensorToBuffer;
        this.pipeline = imagePipeline;
        // The tag is the decimal text of the request's hashCode, so two requests with equal hashes
        // get the same tag.
        this.tag = String.valueOf(takePictureRequest.hashCode());
        this.outputStages = new ArrayList();
        List stages = takePictureRequest.stages;
        // Throws NullPointerException when the request has no stage list.
        Objects.requireNonNull(stages);

        for (CaptureStage stage : (List<CaptureStage>) stages) {
            // Throws NullPointerException on a null stage before its entry is added.
            stage.getClass();
            // Adds an Integer 0 for each stage, so a request with three stages gets outputStages
            // of size three.
            this.outputStages.add(0);
        }

        this.listener = listener;
        Logger7.log("ProcessingRequest");
    }

    public final void setState(int state) {
        // Repeating the current state does nothing: no thread check and no pipeline task.
        if (this.state != state) {
            this.state = state;
            // Threads.checkMainThread throws when setState is called off the main thread.
            Threads.checkMainThread();
            ImagePipeline pipeline = this.pipeline;
            // While the pipeline is paused, the new state is stored but no update task is posted.
            if (!pipeline.paused) {
                pipeline.owner.executor.execute(new PipelineUpdateTask());
            }

        }
    }
}
