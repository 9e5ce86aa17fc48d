// Stand-in for the TensorFlow Lite Task Library's detection category (tensorflow-lite-task-vision, not served).
package unnamed;

public final class DetectionCategory {
    public String label;
    public float score;
    public int index;
}
