package unnamed;

import androidx.activity.result.ActivityResult;

/**
 * The user's answer to deleting an audio recording the app may not delete on its own. On Android
 * 10 the delete is tried again once allowed.
 */
public final class DeleteResultCallback2 implements ActivityResultListener {
    public final AudioGalleryFragment fragment;

    public DeleteResultCallback2(AudioGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        AudioGalleryFragment f = fragment;
        MediaItem pending = f.pendingDeleteItem;
        f.pendingDeleteItem = null;
        if (((ActivityResult) result).getResultCode() != -1) {
            return;
        }
        if (pending != null) {
            f.deleteItem(pending);
        } else {
            f.reloadItems();
        }
    }
}
