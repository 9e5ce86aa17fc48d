package unnamed;

import android.widget.Toast;

/**
 * Tells that the file info of a video could not be read, if the request is still the latest one.
 */
public final class FileInfoErrorRunnable implements Runnable {
    public final BvrMediaBrowserFragment fragment;
    public final int requestCode;

    public FileInfoErrorRunnable(BvrMediaBrowserFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        BvrMediaBrowserFragment f = fragment;
        if (requestCode != f.viewGeneration || !f.isAdded() || f.getView() == null) return;
        Toast.makeText(f.requireContext(), "Could not read file info", Toast.LENGTH_LONG).show();
    }
}
