/*
 * Click listener bound to one MediaItem; each click passes that item to the owner adapter's
 * itemListener, which is read at click time.
 */
package unnamed;

import android.view.View;

public final class ClickForwarder implements
        android.view.View.OnClickListener
{
    public final RecordingListAdapter owner;
    public final MediaItem item;

    public ClickForwarder(final RecordingListAdapter owner, final MediaItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {
        this.owner.itemListener.onItemClick(this.item);
    }
}
