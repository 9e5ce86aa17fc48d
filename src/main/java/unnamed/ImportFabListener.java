package unnamed;

import android.view.View;

/**
 * The import button: imports the files of the old storage folder once storage access is given.
 */
public final class ImportFabListener implements View.OnClickListener {
    public final GalleryFragment2 fragment;

    public ImportFabListener(GalleryFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        GalleryFragment2.importWithPermissions(fragment);
    }
}
