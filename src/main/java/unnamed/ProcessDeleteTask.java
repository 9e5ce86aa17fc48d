/*
 * Background deletion for the gallery. doInBackground deletes the selected files through the
 * fragment and keeps the returned message. onPostExecute then, if the fragment is still attached
 * and its activity is alive, shows that message, refreshes the adapter and closes the action mode.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

public final class ProcessDeleteTask extends AsyncTask {
    public final GalleryFragment fragment;
    /**
     * Starts empty, so no toast is shown if the deletion throws. It is written in doInBackground
     * and read in onPostExecute.
     */
    public String message = "";

    public ProcessDeleteTask(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final Object doInBackground(Object[] params) {
        ListPair[] files = (ListPair[]) params;
        try {
            // Only the first ListPair is used. An empty params array or a failed deletion is
            // caught here and logged, leaving the message unchanged.
            this.message = this.fragment.deleteSelectedFiles(files[0].first, files[0].second);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        try {
            // Skips all UI work if the fragment was detached, or its activity finished or was
            // destroyed, while the deletion ran.
            if (this.fragment.isAdded()) {
                Activity activity = this.fragment.getActivity();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    if (!(this.message == null || this.message.equals(""))) {
                        this.fragment.showToast(this.message);
                    }
                    if (this.fragment.galleryAdapter != null) {
                        this.fragment.galleryAdapter.notifyDataSetChanged();
                    }
                    if (this.fragment.actionMode != null) {
                        // The action mode is finished and then cleared, so it is not finished
                        // again later.
                        this.fragment.actionMode.finish();
                        this.fragment.actionMode = null;
                    }
                    // Below API level 30, or when hideFromGalleryAlt is set, the adapter is also
                    // restarted.
                    if (Build.VERSION.SDK_INT < 30 || this.fragment.hideFromGalleryAlt) {
                        this.fragment.RestartAdapterOnThread();
                    }
                }
            }
        } catch (Throwable th) {
            Log.e("BVRUltimateTAG", "deleteProcess::onPostExecute", th);
        }
    }
}
