/*
 * Draws the inherited shape content with the cutout rectangle from cutoutState left out; an empty
 * cutout draws the content unchanged.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Region;
import android.os.Build;

public final class ClippedDrawer extends ShapeDrawableBase {
    // Draws everything except the cutout area.
    @Override
    public final void drawContent(Canvas canvas) {
        if (cutoutState.cutoutBounds.isEmpty()) {
            super.drawContent(canvas);
            return;
        }
        // save and the matching restore keep the cutout clip from affecting later drawing on the
        // same canvas.
        canvas.save();
        int sdkInt = Build.VERSION.SDK_INT;
        CutoutState state = cutoutState;
        // clipOutRect exists only from API 26; older versions get the same effect with a
        // DIFFERENCE clip.
        if (sdkInt >= 26) {
            canvas.clipOutRect(state.cutoutBounds);
        } else {
            canvas.clipRect(state.cutoutBounds, Region.Op.DIFFERENCE);
        }
        super.drawContent(canvas);
        canvas.restore();
    }

    public ClippedDrawer(ShapeModel model) {
        super(model);
    }
}
