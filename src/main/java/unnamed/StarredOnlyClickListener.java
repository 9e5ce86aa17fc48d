/*
 * On click, limits the audio gallery to starred items. It sets the fragment's flag, saves it under
 * the preference key starred_only, and then reapplies the filter.
 */
package unnamed;

import android.view.View;

public final class StarredOnlyClickListener implements View.OnClickListener {

    public final AudioGalleryFragment owner;

    public StarredOnlyClickListener(AudioGalleryFragment audioGalleryFragment) {
        this.owner = audioGalleryFragment;
    }

    @Override
    public final void onClick(View view) {
        AudioGalleryFragment audioGalleryFragment = this.owner;
        audioGalleryFragment.favoritesOnly = true;
        audioGalleryFragment.preferences.edit().putBoolean("starred_only", true).apply();
        // Called after the flag is set, so the filter sees the new value.
        audioGalleryFragment.applyFilter();
    }
}
