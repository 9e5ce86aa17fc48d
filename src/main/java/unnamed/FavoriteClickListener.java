package unnamed;

import android.view.View;

/**
 * The row's star: marks the recording as a favourite or not, stored under "favorite_" and its key.
 */
public final class FavoriteClickListener implements View.OnClickListener {
    public final RecordingListAdapter adapter;
    public final MediaItem item;

    public FavoriteClickListener(RecordingListAdapter adapter, MediaItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        AudioGalleryFragment f = adapter.fragment;
        if (f.preferences == null) return;
        String key = "favorite_".concat(item.getKey());
        if (f.isFavorite(item)) {
            f.preferences.edit().remove(key).apply();
        } else {
            f.preferences.edit().putBoolean(key, true).apply();
        }
        f.applyFilter();
    }
}
