package unnamed;

import android.graphics.RectF;

/**
 * Single-method interface scoring a RectF as a float.
 */
public interface RectScorer {
    float score(RectF rect);
}
