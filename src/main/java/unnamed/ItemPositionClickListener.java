package unnamed;

import android.view.View;

/**
 * The page's "more" button: tells the file's name, date and size.
 */
public final class ItemPositionClickListener implements View.OnClickListener {
    public final MotionPhotoPagerAdapter adapter;
    public final int position;

    public ItemPositionClickListener(MotionPhotoPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (position < 0 || position >= adapter.items.size()) return;
        MediaEntry entry = (MediaEntry) adapter.items.get(position);
        adapter.notifyListener(entry.name + "\n" + entry.dateText + "\n" + entry.sizeText);
    }
}
