/*
 * Callback receiving a MyPointFloat array through two separate events, one for ready and one for
 * changed.
 */
package unnamed;

import com.selvitro.BVRUltimate.ML.MyPointFloat;

public interface PointsListener {
    void onPointsReady(MyPointFloat[] points);

    void onPointsChanged(MyPointFloat[] points);
}
