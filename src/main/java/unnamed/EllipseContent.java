/*
 * Builds and caches an ellipse path for an animated shape, using a size animation and a position
 * animation that are both registered with the layer and given this object. a() marks the cache
 * stale and invalidates the drawable, and d() rebuilds the path only when needed. The ellipse is
 * drawn as four cubic segments around the origin, then offset by the current position, closed, and
 * passed through the collected trim paths. b() gathers the trim paths whose mode c is 1. e()
 * routes a value callback to the size or position animation according to the key.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class EllipseContent implements cha, kn0, mj7 {
    public final Path path = new Path();
    /**
     * True means the cached path is current and d() returns it as is; a() sets it to false so the
     * next d() rebuilds.
     */
    public boolean isPathDirty;
    public final String name;
    public final q18 lottieDrawable;
    public final pn0 positionAnimation;
    public final nqa shapeData;
    public final gz2 shape;
    public final nc3 trimPathContents = new nc3();

    public EllipseContent(q18 lottieDrawable, rn0 layer, gz2 shape) {
        this.name = shape.a;
        this.lottieDrawable = lottieDrawable;
        pn0 sizeAnimation = shape.c.a();
        this.shapeData = (nqa) sizeAnimation;
        this.positionAnimation = shape.b.a();
        this.shape = shape;
        layer.g(sizeAnimation);
        layer.g(this.positionAnimation);
        sizeAnimation.a(this);
        this.positionAnimation.a(this);
    }

    @Override
    public final void a() {
        this.isPathDirty = false;
        this.lottieDrawable.invalidateSelf();
    }

    @Override
    public final void b(List list, List list2) {
        for (int i = 0; i < ((ArrayList) list).size(); i++) {
            ji3 content = (ji3) ((ArrayList) list).get(i);
            if (content instanceof o5e) {
                o5e trimPath = (o5e) content;
                // Only trim paths whose c equals 1 are kept, and each is given this object through
                // c(this).
                if (trimPath.c == 1) {
                    this.trimPathContents.a.add(trimPath);
                    trimPath.c(this);
                }
            }
        }
    }

    @Override
    public final void c(kj7 keyPath, int i, ArrayList arrayList, kj7 currentPartialKeyPath) {
        jc9.g(keyPath, i, arrayList, currentPartialKeyPath, this);
    }

    @Override
    public final Path d() {
        if (this.isPathDirty) {
            return this.path;
        }
        this.path.reset();
        // When shape.e is set, the path stays empty and is marked current, so it remains empty
        // until a() runs again.
        if (this.shape.e) {
            this.isPathDirty = true;
            return this.path;
        }
        PointF pointF = (PointF) this.shapeData.e();
        // For example, a size of (100, 60) gives radii 50 and 30, and control-point offsets of
        // about 27.61 and 16.57.
        float f2 = pointF.x / 2.0f;
        float f3 = pointF.y / 2.0f;
        // 0.55228 approximates a quarter ellipse with one cubic Bezier segment
        float f4 = f2 * 0.55228f;
        float f5 = f3 * 0.55228f;
        this.path.reset();
        // With shape.d set, the path runs from the top through the left, bottom and right points;
        // otherwise it runs through right, bottom and left.
        if (this.shape.d) {
            float f6 = -f3;
            this.path.moveTo(0.0f, f6);
            float f7 = 0.0f - f4;
            float f8 = -f2;
            float f9 = 0.0f - f5;
            this.path.cubicTo(f7, f6, f8, f9, f8, 0.0f);
            float f10 = 0.0f + f5;
            this.path.cubicTo(f8, f10, f7, f3, 0.0f, f3);
            float f11 = 0.0f + f4;
            this.path.cubicTo(f11, f3, f2, f10, f2, 0.0f);
            this.path.cubicTo(f2, f9, f11, f6, 0.0f, f6);
        } else {
            float f12 = -f3;
            this.path.moveTo(0.0f, f12);
            float f13 = 0.0f + f4;
            float f14 = 0.0f - f5;
            this.path.cubicTo(f13, f12, f2, f14, f2, 0.0f);
            float f15 = 0.0f + f5;
            this.path.cubicTo(f2, f15, f13, f3, 0.0f, f3);
            float f16 = -f2;
            float f17 = 0.0f - f4;
            this.path.cubicTo(f17, f3, f16, f15, f16, 0.0f);
            this.path.cubicTo(f16, f14, f17, f12, 0.0f, f12);
        }
        // The path is built around the origin, so the position value becomes the ellipse's centre.
        PointF pointF2 = (PointF) this.positionAnimation.e();
        this.path.offset(pointF2.x, pointF2.y);
        this.path.close();
        // Trim paths are applied after closing, so they see the full outline.
        this.trimPathContents.a(this.path);
        this.isPathDirty = true;
        return this.path;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void e(ColorFilter colorFilter, i28 callback) {
        // Keys are matched by identity, and any key other than these two is ignored.
        if (colorFilter == x18.f) {
            this.shapeData.j(callback);
        } else if (colorFilter == x18.i) {
            this.positionAnimation.j(callback);
        }
    }
}
