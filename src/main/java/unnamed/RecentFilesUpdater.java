/*
 * A Runnable that applies a finished recent-file listing to a CloudRecentFilesPanel. It first
 * drops stale results, then shows either the error text or a file and video count. After that it
 * re-renders the list and, for the "onedrive" provider only, loads image thumbnails into the
 * panel's slots through Glide. The panel's previewCache keeps one file name per slot, so unchanged
 * slots are not reloaded. All lasting state lives on the host panel; the runnable only carries the
 * captured results.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RecentFilesUpdater implements Runnable {
    public final CloudRecentFilesPanel host;
    public final String provider;
    public final String errorMessage;
    public final List files;
    public final Map thumbnailFiles;

    public RecentFilesUpdater(
            CloudRecentFilesPanel host,
            String provider,
            String errorMessage,
            List files,
            Map thumbnailFiles) {
        this.host = host;
        this.provider = provider;
        this.errorMessage = errorMessage;
        this.files = files;
        this.thumbnailFiles = thumbnailFiles;
    }

    @Override
    public void run() {
        CloudRecentFilesPanel host = this.host;
        String provider = this.provider;
        String errorMessage = this.errorMessage;
        List files = this.files;
        Map thumbnailFiles = this.thumbnailFiles;
        // Results are dropped if the panel is released, its fragment is detached, or the selected
        // provider has changed since the request, so late results cannot overwrite the current
        // provider's view.
        if (host.released
                || !host.fragment.isAdded()
                || !provider.equals(ProviderPrefs.getProvider(host.context))) {
            return;
        }
        // On error, the stored file list and the thumbnails are left as they were.
        if (errorMessage != null) {
            host.statusView.setText("Cannot list files: " + errorMessage);
            return;
        }
        host.recentFiles = files;
        int videoCount = 0;
        for (Object o : files) {
            if (((CloudFile) o).isVideo) {
                videoCount++;
            }
        }
        // For example, 5 files of which 2 are videos show "5 recent files • 2 videos".
        host.statusView.setText(
                files.size() + " recent files • " + videoCount + " videos"
        );
        host.renderRecentFiles();
        // Providers other than "onedrive" stop after the list is rendered.
        if (!"onedrive".equals(provider)) {
            return;
        }
        boolean hasThumbs = false;
        for (Object f : files) {
            if (((CloudFile) f).isImage) {
                hasThumbs = true;
                break;
            }
        }
        // The thumbnail strip is shown only when at least one file is an image; otherwise it is
        // hidden and no slot is touched.
        host.setShown(hasThumbs);
        if (!hasThumbs) return;
        TextView[] labels = host.thumbnailLabels;
        androidx.fragment.app.Fragment fragment = host.fragment;
        HashMap cache = host.previewCache;

        // thumbnailFiles is looked up by slot index, and labels is read with the same index, so
        // labels must have at least as many entries as thumbnailViews.
        for (int i = 0; i < host.thumbnailViews.length; i++) {
            ImageView view = host.thumbnailViews[i];
            if (view == null) continue;

            File file = (File) thumbnailFiles.get(i);
            if (file != null) {
                String name = file.getName();
                // Only reload when the thumbnail file for this slot changed.
                if (name.equals(cache.get(i))) continue;
                // The new name is stored before the load starts, so a later run with the same file
                // name skips this slot.
                cache.put(i, name);
                com.bumptech.glide.Glide.getRetriever(fragment.getContext())
                        .get(fragment)
                        .load(file)
                        .R(view);
                if (labels[i] != null) labels[i].setText("");
            } else {
                // With no file for a slot, its cached name is removed so a future file always
                // loads; the image is then cleared and a placeholder text shown.
                cache.remove(i);
                com.bumptech.glide.Glide.getRetriever(fragment.getContext()).get(fragment).clear(new ImageViewTarget2(view));
                if (labels[i] != null) labels[i].setText("No recent cloud image");
            }
        }
    }
}
