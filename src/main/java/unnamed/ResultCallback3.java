/*
 * Callback interface that receives one LottieItem result.
 */
package unnamed;

import com.selvitro.recorderengine.LottieItem;

public interface ResultCallback3 {
    void onResult(LottieItem result);
}
