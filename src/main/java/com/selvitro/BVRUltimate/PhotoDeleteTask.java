package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

/**
 * Deletes the selected photos of the older photo grid in the background, then shows the result
 * and reloads the grid.
 */
public final class PhotoDeleteTask extends AsyncTask<ImageGalleryFragment$DeletionParams, Void, Void> {
    public final ImageGalleryFragment fragment;
    public String FinalMessage = "";

    public PhotoDeleteTask(ImageGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(ImageGalleryFragment$DeletionParams... params) {
        try {
            ImageGalleryFragment$DeletionParams deletionParam = params[0];
            FinalMessage = ImageGalleryFragment.DeleteSelectedFiles(fragment, deletionParam.list, deletionParam.listSquare);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Skips the toast and reload once the fragment has no context, or its activity is
        // destroyed or finishing.
        if (fragment.mContext != null && fragment.getActivity() != null
                && !fragment.getActivity().isDestroyed()) {
            try {
                if (((Activity) fragment.mContext).isFinishing()) {
                    return;
                }
                // An empty message means the Android 11 system consent screen gives the feedback.
                if (!FinalMessage.equals("")) {
                    fragment.ToastMe(FinalMessage);
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
            fragment.RestartAdapterWithPermission();
        }
    }
}
