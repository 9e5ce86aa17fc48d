package unnamed;

import android.view.View;

/** A long press on the right handle switches its recording label between the time and a dot. */
public final class HandleLongClickListener implements View.OnLongClickListener {
    public final ScreenRecorderFab fab;

    public HandleLongClickListener(ScreenRecorderFab fab) {
        this.fab = fab;
    }

    @Override
    public final boolean onLongClick(View view) {
        ScreenRecorderFab fab = this.fab;
        if (fab.dragging || fab.locked || fab.destroying) return false;
        fab.setDisplayMode("dot".equals(fab.displayMode) ? "timer" : "dot");
        return true;
    }
}
