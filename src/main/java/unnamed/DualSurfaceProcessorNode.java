/*
 * Turns a primary and a secondary SurfaceRequest into one output SurfaceRequest per edge and wires
 * each output to a SurfaceProcessor. buildOutputs derives every output from the primary request
 * and the edge's input spec, and stores the input and the OutputMap on the node. It then sends
 * both inputs to the processor and links each output through processSurfacePair. Both methods
 * assert serial execution, and each output request may be linked only once.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class DualSurfaceProcessorNode {
    public OutputMap outputs;
    public ProcessorInput input;
    public final ProcessorSurface primarySurface;
    public final ProcessorSurface secondarySurface;
    public final SurfaceProcessor processor;

    
    public DualSurfaceProcessorNode(ProcessorSurface primarySurface, ProcessorSurface secondarySurface, SurfaceProcessor processor) {
        this.primarySurface = primarySurface;
        this.secondarySurface = secondarySurface;
        this.processor = processor;
    }

    
    /**
     * Builds two OutConfigs from the edge: one from its inputSpec with request1's size, the other
     * from its outputSpec with request2's size. Each config gets its processor surface only when
     * the matching request has hasSurface set; otherwise it gets null. Linking is asynchronous:
     * once the output's surface future completes, SurfaceLinkFunction receives both configs and
     * the edge index, and OutputCallback gets the result.
     */
    public final void processSurfacePair(ProcessorSurface surface1, ProcessorSurface surface2, SurfaceRequest request1, SurfaceRequest request2, Map.Entry entry) {
        SurfaceRequest request = (SurfaceRequest) entry.getValue();
        Objects.toString(request);
        Logger7.log("DualSurfaceProcessorNode");
        Rect cropRect = ((SurfaceEdge) entry.getKey()).inputSpec.cropRect;

        boolean hasSurface = request1.hasSurface;
        int rotation = ((SurfaceEdge) entry.getKey()).inputSpec.rotation;
        boolean mirror = ((SurfaceEdge) entry.getKey()).inputSpec.mirror;

        ProcessorSurface inputTarget = hasSurface ? surface1 : null;
        OutConfig outConfig = new OutConfig(request1.sizeProvider.size,
                cropRect, inputTarget, rotation, mirror);


        cropRect = ((SurfaceEdge) entry.getKey()).outputSpec.cropRect;

        hasSurface = request2.hasSurface;
        rotation = ((SurfaceEdge) entry.getKey()).outputSpec.rotation;
        mirror = ((SurfaceEdge) entry.getKey()).outputSpec.mirror;

        ProcessorSurface outputTarget = hasSurface ? surface2 : null;
        OutConfig outConfig2 = new OutConfig(request2.sizeProvider.size,
                cropRect, outputTarget, rotation, mirror);

        short edgeIndex = ((SurfaceEdge) entry.getKey()).inputSpec.edgeIndex;

        ThreadAssert.assertSerial();
        request.checkNotClosed();
        // consumerLinked is set right after this check, so a second call for the same output
        // request fails here.
        Checks.checkState("Consumer can only be linked once.", !request.consumerLinked);
        request.consumerLinked = true;
        LinkedSurface linkedSurface = request.linkedSurface;
        FutureUtils.addCallback(
                FutureUtils.transformAsync(linkedSurface.surfaceFuture(),
                        new SurfaceLinkFunction(request, linkedSurface, edgeIndex, outConfig, outConfig2),
                        ExecutorProvider.get()),
                new OutputCallback(this, request),
                ExecutorProvider.get());
  }


    
    public final OutputMap buildOutputs(ProcessorInput input) {
        ThreadAssert.assertSerial();
        Objects.toString(input.primary);
        Objects.toString(input.secondary);
        Logger7.log("DualSurfaceProcessorNode");

        Iterator edgeIterator = input.edges.iterator();

        while (edgeIterator.hasNext()) {
            SurfaceEdge edge = (SurfaceEdge) edgeIterator.next();
            Objects.toString(edge);
            Logger7.log("SurfaceProcessorNode");
        }

        this.input = input;
        this.outputs = new OutputMap();
        SurfaceRequest primaryRequest = this.input.primary;
        SurfaceRequest secondaryRequest = this.input.secondary;
        Iterator outputEdgeIterator = this.input.edges.iterator();

        while (outputEdgeIterator.hasNext()) {
            SurfaceEdge edge = (SurfaceEdge) outputEdgeIterator.next();
            EdgeSpec inputSpec = edge.inputSpec;
            Rect cropRect = inputSpec.cropRect;
            int rotation = inputSpec.rotation;
            boolean mirror = inputSpec.mirror;
            // The transform is the primary request's matrix followed by the mapping from the crop
            // rectangle to the full output size, with the edge's rotation and mirroring applied.
            Matrix matrix = new Matrix(primaryRequest.transform);
            RectF cropRectF = new RectF(cropRect);
            Size size = inputSpec.size;
            matrix.postConcat(Transforms.getRectToRect(cropRectF, Transforms.sizeToRectF(size), rotation, mirror));
            // The crop size, rotated by the edge's rotation, must match the aspect ratio of the
            // output size, or checkArgument rejects the edge.
            Checks.checkArgument(Transforms.matchesAspectRatio(Transforms.rotateSize(rotation, Transforms.rectToSize(cropRect)), false, size));
            // The output crop covers the whole output, because the crop is already folded into the
            // matrix.
            Rect outputCropRect = Transforms.sizeToRect(size);
            SurfaceSpecBuilder specBuilder = primaryRequest.sizeProvider.toBuilder();
            specBuilder.size = size;
            SurfaceSpec outputSpec = specBuilder.build();
            // The rotation left for the consumer is the primary's minus the edge's, e.g. 90 - 90 =
            // 0. Mirroring is set when exactly one of the primary and the edge mirrors.
            this.outputs.put(edge, new SurfaceRequest(inputSpec.targets, inputSpec.edgeIndex, outputSpec, matrix, false, outputCropRect, primaryRequest.rotationDegrees - rotation, -1, primaryRequest.mirroring != mirror));
        }

        // Both inputs reach the processor before any output is linked; only the primary gets true
        // in createInput.
        this.processor.sendInput(primaryRequest.createInput(this.primarySurface, true));
        this.processor.sendInput(secondaryRequest.createInput(this.secondarySurface, false));
        Iterator entryIterator = this.outputs.entrySet().iterator();

        while (entryIterator.hasNext()) {
            Map.Entry<SurfaceEdge, SurfaceRequest> entry = (Map.Entry) entryIterator.next();
            this.processSurfacePair(this.primarySurface, this.secondarySurface, primaryRequest, secondaryRequest, entry);
            // Registers the same linking as a callback on the output request, so it runs again
            // whenever that request invokes it.
            entry.getValue().registerCallback(() -> {
                this.processSurfacePair(this.primarySurface, this.secondarySurface, primaryRequest, secondaryRequest, entry);
            });
        }

        return this.outputs;
    }
}
