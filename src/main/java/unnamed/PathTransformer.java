/*
 * Holds trim path entries and applies each visible one to a path, walking the list from last to
 * first.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class PathTransformer {
    public final ArrayList trims;

    public PathTransformer() {
        this.trims = new ArrayList();
    }

    public final void applyTrims(Path path) {
        for (int i = this.trims.size() - 1; i >= 0; --i) {
            TrimPath trim = (TrimPath) this.trims.get(i);
            Matrix matrix = PathTrimUtils.tempMatrix;
            if (trim != null && !trim.hidden) {
                // Start and end are stored as percentages and the offset in degrees, so start 25,
                // end 75 and offset 90 become 0.25, 0.75 and 0.25 before trimming.
                float f = (float) 100;
                float f2 = trim.start.getFloatValue() / f;
                float f3 = trim.end.getFloatValue() / f;
                float f4 = trim.offset.getFloatValue() / (float) 360;
                PathTrimUtils.applyTrimPath(path, f2, f3, f4);
            }
        }
    }
}
