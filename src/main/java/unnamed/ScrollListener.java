package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An ScrollListener can be registered to receive scroll events.
 */
public abstract class ScrollListener {
    /**
     * Called when the scroll state changes.
     *
     * @param recyclerView The RecyclerView whose scroll state changed
     * @param newState     The updated scroll state
     */
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {}

    /**
     * Called when the RecyclerView has been scrolled.
     *
     * @param recyclerView The RecyclerView which scrolled.
     * @param dx           The amount of horizontal scroll.
     * @param dy           The amount of vertical scroll.
     */
    public abstract void onScrolled(RecyclerView recyclerView, int dx, int dy);
}
