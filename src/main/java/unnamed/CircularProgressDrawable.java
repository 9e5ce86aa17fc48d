package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.Pair;

import java.util.ArrayList;

/**
 * Circular indicator. draw() sets up the canvas and per-frame geometry that drawSegment and
 * drawTrack then use through drawArcSegment.
 */
public final class CircularProgressDrawable extends IndicatorBase {

    // Reused temporaries.
    public final RectF arcBounds = new RectF();
    /**
     * Reused on every arc, so drawing a segment overwrites the tangents of the previous one.
     */
    public final Pair<SegmentPoint, SegmentPoint> tangentPair = new Pair<>(new SegmentPoint(), new SegmentPoint());
    public float ringRadius;
    public float strokeWidth;
    public float arcRadius;
    public float capInset;
    public float segmentLength;

    // State for tracking wavy path size changes and draw progress.
    public float previousSize;
    public int previousSegments;
    public float previousRingRadius;
    public float drawProgress;
    public boolean reverseDirection;

    public CircularProgressDrawable(CircularSpec spec) {
        super(spec);
    }


    // ==================== Drawing ====================

    @Override
    public final void draw(Canvas canvas, Rect clipRect, float globalAlpha, boolean showAnimator, boolean growMode) {
        // Ratio of clip size to intrinsic size. For example, size 48 and padding 4 give a draw
        // size of 56, and a 112 px clip gives a ratio of 2.
        float sizeRatioX = (float) clipRect.width() / getDrawSize();
        float sizeRatioY = (float) clipRect.height() / getDrawSize();
        CircularSpec spec = (CircularSpec) this.spec;
        // Half the drawn area: size 48 and padding 4 give 28.
        float canvasSize = ((float) spec.size / 2 + spec.padding);

        // Moves the origin to the clip centre. The rotate by -90 puts fraction 0 at the top
        // instead of at the right.
        canvas.translate(
                clipRect.left + sizeRatioX * canvasSize,
                clipRect.top + sizeRatioY * canvasSize);
        canvas.rotate(-90);
        canvas.scale(sizeRatioX, sizeRatioY);

        // Use flip to vertically mirror the indicator
        if (spec.mirrorMode != 0) {
            canvas.scale(1, -1);
            // Small extra rotation after the flip on API 29.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                canvas.rotate(0.1f);
            }
        }

        float halfAreaLength = canvasSize;
        // Clips to the square around the centre in unscaled units.
        canvas.clipRect(-halfAreaLength, -halfAreaLength, halfAreaLength, halfAreaLength);

        // globalAlpha scales the stroke, cap radius and wave inset while growing or shrinking.
        strokeWidth = spec.thickness * globalAlpha;
        arcRadius = Math.min(spec.thickness / 2, spec.maxRadius()) * globalAlpha;
        capInset = spec.capInset * globalAlpha;

        // Radius of the stroke's centre line: size 48 and thickness 4 give 22.
        ringRadius = (spec.size - (float) spec.thickness) / 2;

        if (showAnimator || growMode) {
            // Offsets the ring by the stroke width lost while shrinking, so one edge stays put.
            // Thickness 4 and globalAlpha 0.5 give 1.
            float adjustRadius = (1f - globalAlpha) * spec.thickness / 2;
            if ((showAnimator && spec.startDirection == 2)
                    || (growMode && spec.endDirection == 1)) {
                ringRadius += adjustRadius;
            } else if ((showAnimator && spec.startDirection == 1)
                    || (growMode && spec.endDirection == 2)) {
                ringRadius -= adjustRadius;
            }
        }

        // Only end direction 3 during grow limits the visible portion of the ring. In every other
        // case the whole ring is allowed.
        drawProgress = growMode && spec.endDirection == 3
                ? globalAlpha
                : 1.0f;
    }

    @Override
    public final void drawSegment(Canvas canvas, Paint paint, SegmentSpec segment, int alpha) {
        int color = ThemeColors.withAlpha(segment.color, alpha);
        canvas.save();
        canvas.rotate(segment.rotation);
        // Set before drawing, because it picks the wavelength and whether the wave applies.
        reverseDirection = segment.reverse;
        drawArcSegment(canvas, paint, segment.start, segment.sweep, color,
                segment.capSize, segment.capSize,
                segment.waveAmplitude, segment.wavePhase, true);
        canvas.restore();
    }

    @Override
    public final void drawTrack(Canvas canvas, Paint paint, float start, float sweep,
                   int color, int alpha, int capSize) {
        color = ThemeColors.withAlpha(color, alpha);
        // The track is never wavy: wave height 0 and isSegment false.
        reverseDirection = false;
        drawArcSegment(canvas, paint, start, sweep, color,
                capSize, capSize, 0f, 0f, false);
    }

    @Override
    public final int getIntrinsicWidth() {
        return getDrawSize();
    }

    @Override
    public final int getIntrinsicHeight() {
        return getDrawSize();
    }


    // ==================== Measurement ====================

    public final int getDrawSize() {
        // Padding is added on both sides.
        return ((CircularSpec) spec).size + (((CircularSpec) spec).padding << 1);
    }


    // ==================== Convenience ====================

    @Override
    public final void buildPath() {
        // The circle is traced twice, so pathMeasure's length covers two laps. Callers halve it
        // for one lap and can read distances past the seam without wrapping.
        path.rewind();
        // Unit circle traced twice, each quadrant approximated by a cubic bezier curve.
        path.moveTo(1, 0);
        // The usual cubic Bezier constant for a quarter circle, about 4/3 * (sqrt 2 - 1).
        float k = 0.5522848f;
        for (int i = 0; i < 2; i++) {
            path.cubicTo(1, k, k, 1, 0, 1);
            path.cubicTo(-k, 1, -1, k, -1, 0);
            path.cubicTo(-1, -k, -k, -1, 0, -1);
            path.cubicTo(k, -1, 1, -k, 1, 0);
        }
        matrix.reset();
        matrix.setScale(ringRadius, ringRadius);
        path.transform(matrix);

        CircularSpec spec = (CircularSpec) this.spec;
        if (spec.isWavy(reverseDirection)) { // wavy case
            pathMeasure.setPath(path, false);
            // The wave depth comes from previousSize, so callers set it before calling buildPath.
            float depth = previousSize;
            path.rewind();

            // Rebuild the ring as a wave of cubic curves between sampled points.
            float pathLength = pathMeasure.getLength();
            float waveLength = reverseDirection ? spec.waveLengthReverse : spec.waveLengthForward;
            // The count is taken over two laps, held to at least 3 and then doubled so it stays
            // even. A 276 length with waveLength 20 gives 6, then 12 segments of 23.
            int waves = (int) (pathLength / waveLength / 2);
            waves = Math.max(3, waves) << 1;
            segmentLength = pathLength / waves;

            // Each step adds an anchor point and a midpoint offset by the wave depth.
            ArrayList<SegmentPoint> anchors0 = new ArrayList<>();
            for (int i = 0; i < waves; i++) {
                SegmentPoint anchor0 = new SegmentPoint();
                pathMeasure.getPosTan(i * segmentLength, anchor0.position, anchor0.tangent);
                SegmentPoint control = new SegmentPoint();
                pathMeasure.getPosTan(i * segmentLength + segmentLength / 2, control.position, control.tangent);
                anchors0.add(anchor0);
                control.offset(2 * depth);
                anchors0.add(control);
            }
            // Duplicate the first anchor0 point to close the wave shape.
            anchors0.add(anchors0.get(0));
            SegmentPoint prevAnchor0 = anchors0.get(0);
            SegmentPoint anchor0;

            path.moveTo(prevAnchor0.position[0], prevAnchor0.position[1]);
            for (int i = 1; i < anchors0.size(); i++) {
                anchor0 = anchors0.get(i);
                float WAVE_SMOOTHNESS = 0.48f;
                float offset = segmentLength / 2 * WAVE_SMOOTHNESS;
                // Copies of the adjacent point positions and tangents.
                float[] prevAnchorPos = prevAnchor0.position.clone();
                float[] prevAnchorTan = prevAnchor0.tangent.clone();
                float[] anchorPos = anchor0.position.clone();
                float[] anchorTan = anchor0.tangent.clone();
                // Control points lie along the tangent direction of each point.
                float prevAngle = (float) Math.atan2(prevAnchorTan[1], prevAnchorTan[0]);
                prevAnchorPos[0] += offset * Math.cos(prevAngle);
                prevAnchorPos[1] += offset * Math.sin(prevAngle);

                // The second control point lies backwards along the tangent.
                float anchorAngle = (float) Math.atan2(anchorTan[1], anchorTan[0]);
                anchorPos[0] += (-offset) * Math.cos(anchorAngle);
                anchorPos[1] += (-offset) * Math.sin(anchorAngle);
                path.cubicTo(prevAnchorPos[0], prevAnchorPos[1], anchorPos[0], anchorPos[1],
                        anchor0.position[0], anchor0.position[1]);
                prevAnchor0 = anchor0;
            }
        }
        // Remeasures, so pathMeasure always describes the path just built, plain or wavy.
        pathMeasure.setPath(path, false);
    }

    /**
     * @param start      start fraction in range [0..1], clockwise from [1, 0] of unit circle
     * @param end        end fraction in range [0..1], clockwise from [1, 0] of unit circle
     * @param color      ARGB color value
     * @param startCap   size of initial flat cap, on canvas scale
     * @param endCap     size of final flat cap, on canvas scale
     * @param waveHeight wavy segment amplitude factor, 0 for flat segment
     * @param wavePhase  wavy segment, lateral offset
     * @param isSegment  true for segment, false for the track
     */
    public final void drawArcSegment(Canvas canvas, Paint paint, float start, float end, int color,
                                int startCap, int endCap, float waveHeight, float wavePhase, boolean isSegment) {
        // Turn end into a length from start, wrapping when end < start.
        end = end < start ? end + 1 - start : end - start;
        // Java's % keeps the sign, so a negative start needs +1 to land in [0, 1).
        start %= 1f;
        if (start < 0f) {
            start += 1f;
        }
        // Check if we need to split this into multiple segments that wrap at the end.
        if (drawProgress < 1f && start + end > 1f) {
            drawArcSegment(canvas, paint, start, 1f, color, startCap, 0, waveHeight, wavePhase, isSegment);
            drawArcSegment(canvas, paint, 1f, start + end, color, 0, endCap, waveHeight, wavePhase, isSegment);
            return;
        }

        // Angle subtended by the cap radius on the ring: arcRadius 2 on ringRadius 22 is about 5.2
        // degrees.
        float capAngle = (float) Math.toDegrees(arcRadius / ringRadius);
        // From 0.99 on, extend the arc by up to two cap angles so a full ring closes without a gap.
        float endAdjustment = (end - 0.99f) >= 0 ? (end - 0.99f) * capAngle / 180f / 0.01f : 0f;
        end += endAdjustment;
        if (!isSegment) {
            // The track is shifted back by half the extension, so the extension is centred on it.
            start -= endAdjustment / 2;
        }
        // Limits both to the portion drawProgress allows.
        start = Fractions.clamp(1 - drawProgress, 1f, start);
        end = Fractions.clamp(0f, drawProgress, end);

        // The flat caps are cut off both ends, converted from lengths to degrees on the ring.
        float startDegrees = (float) Math.toDegrees(startCap / ringRadius)
                + start * 360;
        float sweepDegrees = end * 360 -
                (float) Math.toDegrees(startCap / ringRadius) -
                (float) Math.toDegrees(endCap / ringRadius);

        // Nothing is left after removing the caps.
        if (sweepDegrees <= 0) {
            return;
        }

        CircularSpec spec = (CircularSpec) this.spec;
        boolean isWavy = spec.isWavy(reverseDirection) && isSegment && waveHeight > 0f;
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);

        float diameter = 2 * arcRadius;
        float doubleCapAngle = 2 * capAngle;
        PathMeasure pathMeasure = this.pathMeasure;
        // Too short for an arc, so one cap is drawn instead, scaled by how much of two cap angles
        // the sweep fills.
        if (sweepDegrees < doubleCapAngle) {
            float sweepFraction = sweepDegrees / doubleCapAngle;
            float adjustedStartDegrees = startDegrees + sweepFraction * capAngle;
            SegmentPoint allAround = new SegmentPoint();
            if (!isWavy) {
                // Place the short segment on the ring at the given angle.
                allAround.setAngle(90 + adjustedStartDegrees);
                allAround.offset(-ringRadius);
            } else {
                // Find the position and tangent of the short segment with PathMeasure.
                float waveInsetOffset = pathMeasure.getLength() * (adjustedStartDegrees / 360f) / 2;
                float adjustedWaveSize = capInset * waveHeight;

                // Regenerate the wave path (but only do so if something's changed).
                if (ringRadius != previousRingRadius || adjustedWaveSize != previousSize) {
                    previousSize = adjustedWaveSize;
                    previousRingRadius = ringRadius;
                    buildPath();
                }
                pathMeasure.getPosTan(waveInsetOffset, allAround.position, allAround.tangent);
            }
            paint.setStyle(Paint.Style.FILL);
            drawRoundCap(canvas, paint, allAround, diameter, strokeWidth, sweepFraction);
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap((spec.hasRoundCaps()) ? Paint.Cap.ROUND : Paint.Cap.BUTT);

        // Pulls both ends in by one cap angle so the rounded ends stay inside the requested sweep.
        startDegrees += capAngle;
        sweepDegrees -= doubleCapAngle;

        Pair<SegmentPoint, SegmentPoint> initialTangents = this.tangentPair;

        initialTangents.first.reset();
        initialTangents.second.reset();

        if (!isWavy) { // Solid arc case
            RectF arcBounds;
            float arcOffset;
            // Records the endpoints for the flat caps drawn below.
            initialTangents.first.setAngle(90 + startDegrees);
            initialTangents.first.offset(-ringRadius);
            initialTangents.second.setAngle(startDegrees + sweepDegrees + 90);
            initialTangents.second.offset(-ringRadius);

            arcOffset = -ringRadius;
            arcBounds = this.arcBounds;
            arcBounds.set(arcOffset, arcOffset, ringRadius, ringRadius);
            canvas.drawArc(arcBounds, startDegrees, sweepDegrees, false, paint);
        } else { // Wavy case
            float startFraction = startDegrees / 360;
            float sweepFraction = sweepDegrees / 360;
            float waveYOffset = capInset * waveHeight;
            int waveLength = reverseDirection
                    ? spec.waveLengthReverse
                    : spec.waveLengthForward;

            // Regenerate the wave path (but only do so if something's changed).
            if (ringRadius != previousRingRadius || waveYOffset != previousSize || waveLength != previousSegments) {
                previousSize = waveYOffset;
                previousSegments = waveLength;
                previousRingRadius = ringRadius;
                buildPath();
            }

            Path src = this.segmentPath;
            src.rewind();
            float iterationOffset = 0.0f;

            sweepFraction = RangeUtils.clamp(sweepFraction, 0.0f, 1.0f);

            float startDelta = 0.0f;
            if (spec.isWavy(reverseDirection)) {
                // wavePhase becomes a fraction of a lap, using segments per lap. The path is then
                // rotated back by the same angle, so the wave slides while the arc stays in place.
                startDelta = wavePhase /
                        ((float) (2 * Math.PI * ringRadius / segmentLength));
                startFraction = startFraction + startDelta;
                iterationOffset = -startDelta * 360;
            }

            // The end distance may pass one lap; the second lap of the path covers it.
            startFraction = startFraction % 1.0f;

            float startDistance = (startFraction * pathMeasure.getLength()) / 2;
            float endDistance = ((startFraction + sweepFraction) * pathMeasure.getLength()) / 2;

            // Fetch path for desired arc portion, migrate onto drawing Path.
            pathMeasure.getSegment(startDistance, endDistance, src, true);

            // Pin the path for the desired arc using tangents.
            SegmentPoint startTangent = initialTangents.first;
            startTangent.reset();
            pathMeasure.getPosTan(startDistance, startTangent.position, startTangent.tangent);
            SegmentPoint endTangent = initialTangents.second;
            endTangent.reset();
            pathMeasure.getPosTan(endDistance, endTangent.position, endTangent.tangent);

            Matrix rotationMatrix = this.matrix;
            rotationMatrix.reset();
            // Apply the iteration offset, to slide the wave as needed without morphing.
            rotationMatrix.setRotate(iterationOffset);

            // Transform the initial tangents using the rotation matrix.
            rotationMatrix.mapPoints(startTangent.position);
            rotationMatrix.mapVectors(startTangent.tangent);
            rotationMatrix.mapPoints(endTangent.position);
            rotationMatrix.mapVectors(endTangent.tangent);

            // Transform the path using the rotation matrix.
            src.transform(rotationMatrix);
            canvas.drawPath(src, paint);
        }
        // If not using round caps, overwrite arc end(s) with flat round rect "caps".
        if (!spec.hasRoundCaps() && arcRadius > 0f) {
            paint.setStyle(Paint.Style.FILL);
            drawRoundCap(canvas, paint, initialTangents.first, diameter, strokeWidth, 1f);
            drawRoundCap(canvas, paint, initialTangents.second, diameter, strokeWidth, 1f);
        }

    }

    public final void drawRoundCap(Canvas canvas, Paint paint, SegmentPoint tangent,
                              float capWidth, float capHeight, float fraction) {
        // The cap is drawn in the tangent frame. Its height is limited to the stroke width and its
        // corner radius shrinks with it: arcRadius 2, stroke 4 and height 2 give 1.
        capHeight = Math.min(capHeight, strokeWidth);
        float capRadius = arcRadius * capHeight / strokeWidth;
        float capRadiusWidth = capWidth / 2;
        float cappedCapRadiusWidth = Math.min(capRadiusWidth, capRadius);
        RectF segmentCapRect = new RectF(-capWidth / 2, -capHeight / 2, capRadiusWidth, capHeight / 2);
        canvas.save();
        canvas.translate(tangent.position[0], tangent.position[1]);
        canvas.rotate(tangentDegrees(tangent.tangent));
        // fraction shrinks the whole cap, which is used for arcs shorter than two cap angles.
        canvas.scale(fraction, fraction);
        canvas.drawRoundRect(segmentCapRect, cappedCapRadiusWidth, cappedCapRadiusWidth, paint);
        canvas.restore();
    }
}
