package unnamed;

/** Told when a floating menu opens (a touch starts on it) and when it closes again. */
public interface AutoHideTarget {
    void onTouchStart();

    void onTouchEnd();
}
