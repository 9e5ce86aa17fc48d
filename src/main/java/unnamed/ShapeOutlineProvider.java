/*
 * Sets a view's outline from a shape code and radius fixed at construction. Simple codes map
 * straight to rect, oval or round-rect outlines. Path codes build a Path through
 * MainService.buildShapePath and pick the outline call by API level. Every outline ends with alpha
 * 0.9.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.selvitro.BVRUltimate.MainService;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final int shape;
    public final float radius;
    public final MainService service;

    public ShapeOutlineProvider(MainService mainService, int shape, float radius) {
        super();
        this.service = mainService;
        this.shape = shape;
        this.radius = radius;
    }

    // Shape codes: 1 oval, 2 pill, 3 rectangle, 4 centered circle, 5-10 path shapes,
    // 11 fixed 16-unit corners; any other code uses the given corner radius.
    @Override
    public final void getOutline(View view, Outline outline) {
        // Clamping to at least 1 gives a view that is not yet laid out (size 0) a non-empty
        // outline.
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        int shape = this.shape;
        if (shape == 3) {
            outline.setRect(0, 0, width, height);
        } else if (shape == 4) {
            // The shorter side is the diameter; e.g. 200x100 gives min 100, left 50 and top 0, so
            // the oval spans 50,0 to 150,100.
            int min = Math.min(width, height);
            int left = (width - min) / 2;
            int top = (height - min) / 2;
            outline.setOval(left, top, min + left, min + top);
        } else if (shape != 11) {
            switch (shape) {
                case 1:
                    outline.setOval(0, 0, width, height);
                    break;
                case 2:
                    // The radius is half the shorter side, e.g. 40 for 120x80, which makes the
                    // ends fully round.
                    outline.setRoundRect(0, 0, width, height, Math.min(width, height) / 2.0f);
                    break;
                default:
                    switch (shape) {
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            Path path = new Path();
                            RectF rectF = new RectF(0.0f, 0.0f, width, height);
                            MainService.buildShapePath(path, rectF, this.shape, this.radius);
                            int sdkInt = Build.VERSION.SDK_INT;
                            // From API 30 setPath takes any code from 5 to 10; on API 29 all of
                            // them use setConvexPath; below 29 only 5, 6 and 7 do, while 8 to 10
                            // become the full oval.
                            if (sdkInt >= 30) {
                                outline.setPath(path);
                                break;
                            } else if (sdkInt < 29) {
                                int pathShape = this.shape;
                                if (!(pathShape == 5 || pathShape == 6 || pathShape == 7)) {
                                    outline.setOval(0, 0, width, height);
                                    break;
                                }
                            }
                            outline.setConvexPath(path);
                            break;
                        default:
                            outline.setRoundRect(0, 0, width, height, this.radius);
                            break;
                    }
            }
        } else {
            MainService mainService = MainService.instance;
            // Code 11 converts 16 through the service's dpToPx and ignores the radius field.
            outline.setRoundRect(0, 0, width, height, this.service.dpToPx(16.0f));
        }
        outline.setAlpha(0.9f);
    }
}
