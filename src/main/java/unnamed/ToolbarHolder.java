package unnamed;

import androidx.appcompat.widget.Toolbar;

/** Holds a toolbar reference. */
public final class ToolbarHolder implements Holder2 {

    public final Toolbar toolbar;

    /**
     * The toolbar is stored as given, and null is not rejected.
     */
    public ToolbarHolder(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

}
