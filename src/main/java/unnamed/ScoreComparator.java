/*
 * Comparator for TensorFlow Lite Detection objects that looks only at the score of the first
 * category of each one.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

import java.util.Comparator;

import org.tensorflow.lite.task.vision.detector.Detection;

public final class ScoreComparator implements Comparator {
    // Orders detections by the score of their first category, highest first.
    @Override
    public final int compare(Object first, Object second) {
        Detection detection1 = (Detection) first;
        Detection detection2 = (Detection) second;
        MainService service = MainService.instance;
        // The arguments are swapped inside Float.compare to get descending order. A NaN score
        // counts as largest in Float.compare and so sorts first here.
        return Float.compare(detection2.getCategories().get(0).getScore(), detection1.getCategories().get(0).getScore());
    }
}
