/*
 * Media-scanner callback whose behaviour is chosen by the id passed to its constructor. Id 0,
 * which SetHidden uses, does nothing beyond turning the uri into a string. Any other id passes a
 * failure message with the path to Cookie$Companion.e when the uri is null, and otherwise calls
 * Cookie$Companion.d.
 */
package com.selvitro.BVRUltimate;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.Objects;

import unnamed.Cookie$Companion;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    private final int classId;
    public ScanCompletedListener(int classId) {
        this.classId = classId;
    }
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        switch (this.classId) {
            case 0:
                Objects.toString(uri);
                break;
            default:
                if (uri == null) {
                    Cookie$Companion.e("Recorder", "File scanning operation failed [path: " + path + "]");
                }
                else {
                    String.format("File scan completed successfully [path: %s, URI: %s]", path, uri);
                    Cookie$Companion.d("Recorder");
                }
                break;
        }

    }
}
