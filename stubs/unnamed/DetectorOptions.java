// Stand-in for the TensorFlow Lite Task Library's object detector options (tensorflow-lite-task-vision, not served).
package unnamed;

public final class DetectorOptions {
    public float scoreThreshold;
    public int maxResults;
    public int numThreads;
}
