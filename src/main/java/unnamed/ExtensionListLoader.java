/*
 * Background task that picks which file extensions to list from a stored preference and finds
 * matching video files for the gallery fragment. The result is posted to the fragment's handler as
 * a PostedListRunnable. On a missing context or any exception it clears the fragment's
 * restartInProgress flag; on success this code leaves the flag unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.selvitro.BVRUltimate.BVRApplication;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ExtensionListLoader implements Runnable {
    public final GalleryFragment fragment;

    public ExtensionListLoader(GalleryFragment galleryFragment) {
        this.fragment = galleryFragment;
    }

    @Override
    public final void run() {
        AtomicBoolean restartFlag = this.fragment.restartInProgress;
        try {
            Context context = this.fragment.context;
            // Tries the fragment's stored context first, then the application context if the
            // fragment is attached, then BVRApplication.appContext. The one found is stored back
            // on the fragment.
            if (context == null && this.fragment.isAdded()) {
                context = this.fragment.requireContext().getApplicationContext();
            }

            if (context == null) {
                context = BVRApplication.appContext;
            }

            if (context == null) {
                Log.e("BVRUltimateTAG", "RestartAdapterOnThread: context is null");
                restartFlag.set(false);
                return;
            }

            this.fragment.context = context;
            SharedPreferences sharedPreferences = this.fragment.preferences;
            // A missing preference store, missing key or blank value all fall back to mp4.
            String string = sharedPreferences != null ? sharedPreferences.getString("txtextention", "mp4") : "mp4";
            if (string == null || string.trim().isEmpty()) {
                string = "mp4";
            }

            String extension = string.trim();
            String[] extensions;
            // mp4, raw and json all give the default mp4 and json list. Any other value is added
            // as a third entry, for example avi gives mp4, json and avi.
            if ("mp4".equalsIgnoreCase(extension)) {
                extensions = new String[]{"mp4", "json"};
            } else if ("raw".equalsIgnoreCase(extension)) {
                extensions = new String[]{"mp4", "json"};
            } else if ("json".equalsIgnoreCase(extension)) {
                extensions = new String[]{"mp4", "json"};
            } else {
                extensions = new String[]{"mp4", "json", extension};
            }

            ArrayList videoFiles = VideoFileUtils.findVideoFiles(extensions, context, this.fragment.storageMode);
            // The list is built on this thread and handed over through the fragment's handler.
            this.fragment.handler.post(new PostedListRunnable(this, videoFiles));
        } catch (Exception ex) {
            restartFlag.set(false);
            Log.e("BVRUltimateTAG", "RestartAdapterOnThread::run", ex);
        }
    }
}
