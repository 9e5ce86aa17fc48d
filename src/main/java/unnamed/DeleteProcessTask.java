/*
 * Runs a recording deletion off the main thread, then refreshes the owning RecordingFragment.
 * doInBackground passes the first ProcessParams' items and mode to deleteItems and keeps the
 * returned message in str. onPostExecute runs on the UI thread: it shows that message, clears the
 * adapter selection, releases the fragment's resource handle and may reload the list.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

public final class DeleteProcessTask extends AsyncTask {
    public final RecordingFragment owner;
    public String str = "";

    public DeleteProcessTask(RecordingFragment recordingFragment) {
        this.owner = recordingFragment;
    }

    @Override public final void onPreExecute() {}

    @Override public final Object doInBackground(Object[] objArr) {
        try {
            ProcessParams params = ((ProcessParams[]) objArr)[0];
            // If deleteItems throws, str keeps its earlier value, normally the empty string, so no
            // message is shown afterwards.
            this.str = this.owner.deleteItems(params.items, params.mode);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object obj) {
        RecordingFragment recordingFragment = this.owner;
        try {
            // The fragment may have been detached or its activity closed while deleting; every UI
            // step is skipped then.
            if (recordingFragment.isAdded()) {
                Activity activity = recordingFragment.getActivity();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    if (this.str != null && !this.str.equals("")) {
                        recordingFragment.showMessage(this.str);
                    }
                    final MediaThumbnailAdapter recyclerAdapter = recordingFragment.adapter;
                    if (recyclerAdapter != null) {
                        recyclerAdapter.clearSelection();
                    }
                    ResourceHandle resourceHandle = recordingFragment.resourceHandle;
                    if (resourceHandle != null) {
                        resourceHandle.release();
                        recordingFragment.resourceHandle = null;
                    }
                    // The reload happens on SDK levels below 30, or at any level once forceReload
                    // is set.
                    if (Build.VERSION.SDK_INT < 30 || recordingFragment.forceReload) {
                        recordingFragment.reloadRecordings();
                    }
                }
            }
        } catch (Throwable th) {
            Log.e("BVRUltimateTAG", "deleteProcess::onPostExecute", th);
        }
    }
}
