/*
 * Dialog click handler that shares an edited audio file as audio/mp4 through the owning dialog's
 * FileBrowserScreen.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

public final class ShareEditedAudioListener implements DialogInterface.OnClickListener {
    public final Uri uri;
    public final EditedAudioDialog owner;

    public ShareEditedAudioListener(EditedAudioDialog owner, Uri uri) {
        this.owner = owner;
        this.uri = uri;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Uri shareUri = this.uri;
        FileBrowserScreen browser = this.owner.screen;
        try {
            // file URIs become content URIs under the package name plus ".fileprovider" authority;
            // other schemes are passed through unchanged.
            if ("file".equals(shareUri.getScheme())) {
                shareUri = FileProvider.getUriForFile(
                        browser.requireContext(),
                        browser.requireContext().getPackageName() + ".fileprovider",
                        new File(shareUri.getPath())
                );
            }
            browser.shareFile(shareUri, "audio/mp4");
        } catch (Exception ex) {
            Log.w("BvrAudioGallery", "Could not share edited audio", ex);
            browser.showMessage(2131951842);
        }
    }
}
