// Stand-in for the TensorFlow Lite Task Library's detection result (tensorflow-lite-task-vision, not served).
package unnamed;

import android.graphics.RectF;

import java.util.List;

public final class Detection {
    public List categories;
    public RectF boundingBox;

    public RectF getBoundingBox() {
        return boundingBox;
    }
}
