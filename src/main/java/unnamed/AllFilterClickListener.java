package unnamed;

import android.view.View;

/**
 * Shows all recordings, not only the favourites, and keeps that choice.
 */
public final class AllFilterClickListener implements View.OnClickListener {
    public final AudioGalleryFragment fragment;

    public AllFilterClickListener(AudioGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.favoritesOnly = false;
        fragment.preferences.edit().putBoolean("starred_only", false).apply();
        fragment.applyFilter();
    }
}
