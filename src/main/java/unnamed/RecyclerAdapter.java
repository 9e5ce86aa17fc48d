package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The effect row's item animator: a change of the marked effect does not fade.
 */
public final class RecyclerAdapter extends DefaultItemAnimator {
    public RecyclerAdapter() {
        setSupportsChangeAnimations(false);
    }
}
