package unnamed;

import androidx.activity.result.ActivityResult;

/**
 * The user's answer to renaming an audio recording the app may not change on its own: once
 * allowed, the rename is tried again.
 */
public final class RenameResultCallback implements ActivityResultListener {
    public final AudioGalleryFragment fragment;

    public RenameResultCallback(AudioGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        AudioGalleryFragment f = fragment;
        MediaItem item = f.pendingRenameItem;
        String name = f.pendingRenameName;
        f.pendingRenameItem = null;
        f.pendingRenameName = null;
        if (((ActivityResult) result).getResultCode() != -1 || item == null || name == null) {
            return;
        }
        f.awaitingScopedWrite = true;
        f.renameItem(item, name);
        f.awaitingScopedWrite = false;
    }
}
