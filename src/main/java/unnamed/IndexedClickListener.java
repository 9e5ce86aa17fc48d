/*
 * Click listener that copies the entry at a fixed index of the source array into the first slot of
 * the target array. It then runs the callback, which can read the chosen value from the target
 * array.
 */
package unnamed;

import android.view.View;

public final  class IndexedClickListener
implements View.OnClickListener {
    public final PendingAction callback;
    public final int index;
    public final int[] source;
    public final int[] target;

    @Override
    public final void onClick(View view) {
        this.target[0] = this.source[this.index];
        this.callback.run();
    }

    public IndexedClickListener(int[] target, int[] source, int index, PendingAction callback) {
        this.target = target;
        this.source = source;
        this.index = index;
        this.callback = callback;
    }
}
