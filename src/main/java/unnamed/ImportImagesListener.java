package unnamed;

import android.view.View;

/**
 * The images import button of Android 11 and later: used once, then it stays hidden.
 */
public final class ImportImagesListener implements View.OnClickListener {
    public final GalleryFragment2 fragment;

    public ImportImagesListener(GalleryFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.prefs.edit().putBoolean("IsImportPressedAndroid11Images", true).apply();
        GalleryFragment2.importWithPermissions(fragment);
    }
}
