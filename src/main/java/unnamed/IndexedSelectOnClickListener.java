/*
 * On click, copies the entry source[index] into the first slot of target, then runs the
 * ToggleButtonUpdater.
 */
package unnamed;

import android.view.View;

public final class IndexedSelectOnClickListener implements View.OnClickListener {
    public final int[] target;
    public final int[] source;
    public final int index;
    public final ToggleButtonUpdater action;

    public IndexedSelectOnClickListener(int[] target, int[] source, int index, ToggleButtonUpdater action) {
        this.target = target;
        this.source = source;
        this.index = index;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        int val = source[index];
        // Written before action.run(), so the updater sees the new value if it reads target.
        target[0] = val;
        action.run();
    }
}
