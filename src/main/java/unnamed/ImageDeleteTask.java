package unnamed;

import android.os.AsyncTask;

/**
 * Deletes the chosen photos off the main thread, then tells the result and reloads the grid.
 */
public final class ImageDeleteTask extends AsyncTask<DeleteRequest, Void, String> {
    public final GalleryFragment2 fragment;

    public ImageDeleteTask(GalleryFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final String doInBackground(DeleteRequest... requests) {
        DeleteRequest request = requests[0];
        return fragment.deleteSelectedImages(request.positions, request.entries);
    }

    @Override
    protected final void onPostExecute(String message) {
        if (!fragment.isAdded()) return;
        if (message != null && !message.isEmpty()) fragment.showToast(message);
        if (fragment.actionMode != null) fragment.actionMode.finish();
        fragment.restartAdapterOnThread();
    }
}
