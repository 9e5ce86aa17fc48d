/*
 * Toggles a CloudRecentFilesPanel between showing only videos and showing all files, then
 * re-renders the list.
 */
package unnamed;

import android.view.View;

public final class FileFilterClickListener implements View.OnClickListener
{
    public final CloudRecentFilesPanel fragment;

    public FileFilterClickListener(CloudRecentFilesPanel fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        fragment.onlyVideos = !fragment.onlyVideos;
        // The label names the mode that the next click switches to, not the current one.
        fragment.placeholderView.setText(fragment.onlyVideos ? "All files" : "Videos only");
        fragment.renderRecentFiles();
    }
}
