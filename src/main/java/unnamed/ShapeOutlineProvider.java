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

    public ShapeOutlineProvider(MainService mainService, int i, float f) {
        super();
        this.service = mainService;
        this.shape = i;
        this.radius = f;
    }

    // Shape codes: 1 oval, 2 pill, 3 rectangle, 4 centered circle, 5-10 path shapes,
    // 11 fixed 16-unit corners; any other code uses the given corner radius.
    @Override
    public final void getOutline(View view, Outline outline) {
        int max = Math.max(1, view.getWidth());
        int max2 = Math.max(1, view.getHeight());
        int i = this.shape;
        if (i == 3) {
            outline.setRect(0, 0, max, max2);
        } else if (i == 4) {
            int min = Math.min(max, max2);
            int i2 = (max - min) / 2;
            int i3 = (max2 - min) / 2;
            outline.setOval(i2, i3, min + i2, min + i3);
        } else if (i != 11) {
            switch (i) {
                case 1:
                    outline.setOval(0, 0, max, max2);
                    break;
                case 2:
                    outline.setRoundRect(0, 0, max, max2, Math.min(max, max2) / 2.0f);
                    break;
                default:
                    switch (i) {
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            Path path = new Path();
                            RectF rectF = new RectF(0.0f, 0.0f, max, max2);
                            MainService.buildShapePath(path, rectF, this.shape, this.radius);
                            int i4 = Build.VERSION.SDK_INT;
                            if (i4 >= 30) {
                                outline.setPath(path);
                                break;
                            } else if (i4 < 29) {
                                int i5 = this.shape;
                                if (!(i5 == 5 || i5 == 6 || i5 == 7)) {
                                    outline.setOval(0, 0, max, max2);
                                    break;
                                }
                            }
                            outline.setConvexPath(path);
                            break;
                        default:
                            outline.setRoundRect(0, 0, max, max2, this.radius);
                            break;
                    }
            }
        } else {
            MainService mainService = MainService.instance;
            outline.setRoundRect(0, 0, max, max2, this.service.dpToPx(16.0f));
        }
        outline.setAlpha(0.9f);
    }
}
