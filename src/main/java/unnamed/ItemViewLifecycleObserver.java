/*
 * One-shot lifecycle listener that, once the fragment manager has no saved state, unregisters
 * itself and places the adapter's fragment into the holder if the item view is attached to a
 * window.
 */
package unnamed;

import android.widget.FrameLayout;
import androidx.lifecycle.LifecycleOwner;

public final class ItemViewLifecycleObserver implements LifecycleEventListener {
    public final PagerFragmentAdapter adapter;
    public final ItemViewHolder2 holder;

    public ItemViewLifecycleObserver(PagerFragmentAdapter adapter, ItemViewHolder2 holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, ForegroundRequest event) {
        // While state is saved, the observer stays registered and tries again on the next event.
        if (!adapter.fragmentManager.isStateSaved()) {
            source.getLifecycle().removeObserver(this);

            // Place fragment in its container
            if (((FrameLayout) holder.itemView).isAttachedToWindow()) {
                adapter.placeFragmentInHolder(holder);
            }
        }
    }
}
