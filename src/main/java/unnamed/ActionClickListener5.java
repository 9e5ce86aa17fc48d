package unnamed;

import android.view.View;

public final class ActionClickListener5 implements View.OnClickListener {

    public final AudioGalleryFragment owner;

    public ActionClickListener5(AudioGalleryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Read once into a local so the check and the call use the same item. A click with no
        // current item does nothing.
        MediaItem currentItem = owner.currentItem;
        if (currentItem != null) {
            owner.togglePlayback(currentItem);
        }
    }
}
