package unnamed;

/**
 * Receives each new integer value.
 */
public interface IntValueListener {
    void onValue(int value);
}
