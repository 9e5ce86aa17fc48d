package unnamed;

public interface ActivityResultListener {
    /**
     * Receives the activity result as an untyped Object.
     */
    void onActivityResult(Object o);
}
