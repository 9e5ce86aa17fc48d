/*
 * Click handler that shares the owning audio gallery fragment's current item, and does nothing
 * when no item is current.
 */
package unnamed;

import android.view.View;

public final class CurrentItemClickListener implements View.OnClickListener {
    public final AudioGalleryFragment owner;

    public CurrentItemClickListener(AudioGalleryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View onClick) {
        AudioGalleryFragment fragment = this.owner;
        if (fragment.currentItem != null) {
            fragment.shareItem(fragment.currentItem);
        }
    }
}
