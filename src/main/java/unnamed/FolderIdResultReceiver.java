/*
 * ResultReceiver that reports results to a DriveApiClient callback: codes 123 and 125 only log the
 * "data" string, while 124 also stores the "folderID" string on the callback and persists it under
 * the "Folder_ID" preference.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public final class FolderIdResultReceiver extends ResultReceiver {
    /**
     * Assigned after construction; while it is null, every result is dropped.
     */
    public DriveApiClient callback;

    public FolderIdResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        // Unknown codes, a null callback or a null bundle all end with no effect.
        switch (resultCode) {
            case 123:
                if (this.callback != null && resultData != null) {
                    this.callback.log(resultData.getString("data"));
                    break;
                }
                break;
            case 124:
                if (this.callback != null && resultData != null) {
                    this.callback.log(resultData.getString("data"));
                    this.callback.folderId = resultData.getString("folderID");
                    this.callback.log("FolderID = " + this.callback.folderId);
                    // apply() writes asynchronously, so the folder ID is on the callback before it
                    // reaches storage.
                    PreferencesHelper.forContext(this.callback.context).edit().putString("Folder_ID", this.callback.folderId).apply();
                    break;
                }
                break;
            case 125:
                if (this.callback != null && resultData != null) {
                    this.callback.log(resultData.getString("data"));
                    break;
                }
                break;
        }
    }
}
