package unnamed;

import android.view.View;

/**
 * The page's delete button: asks before the photo is removed.
 */
public final class ItemViewClickListener implements View.OnClickListener {
    public final MotionPhotoPagerAdapter adapter;
    public final int position;
    public final View page;

    public ItemViewClickListener(MotionPhotoPagerAdapter adapter, int position, View page) {
        this.adapter = adapter;
        this.position = position;
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        if (position < 0 || position >= adapter.items.size()) return;
        MediaEntry entry = (MediaEntry) adapter.items.get(position);
        adapter.buildDeleteDialog(adapter.activity, entry.name, entry.path, position).show();
    }
}
