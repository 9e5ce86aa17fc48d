package unnamed;

import android.view.View;
import android.widget.EditText;

import com.selvitro.BVRUltimate.R;

/**
 * Clears the search text and the favourites filter.
 */
public final class ClearFilterClickListener implements View.OnClickListener {
    public final AudioGalleryFragment fragment;

    public ClearFilterClickListener(AudioGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AudioGalleryFragment f = fragment;
        f.favoritesOnly = false;
        f.preferences.edit().putBoolean("starred_only", false).apply();
        View root = f.getView();
        EditText search = root == null ? null : root.findViewById(R.id.input_search);
        if (search != null && search.length() > 0) {
            // The text watcher then clears the query and filters again.
            search.setText("");
        } else {
            f.searchQuery = "";
            f.applyFilter();
        }
    }
}
