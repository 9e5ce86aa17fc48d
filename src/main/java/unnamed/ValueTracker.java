package unnamed;

/**
 * Receives float values.
 */
public interface ValueTracker {
    boolean accept(float l);

    void reset();

    float readValue();
}
