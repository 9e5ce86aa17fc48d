/*
 * Reacts to the end of a trim export. On success it registers the output file in the media store
 * as an MP4 video, asks the media scanner to scan it and clears the pending flag on the output
 * entry. On failure it deletes the output entry. Both paths then return the result through the
 * trimmer's listener, while cancel and progress events are ignored.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.selvitro.BVRTrimmer.BVRTrimmer;
import com.selvitro.BVRUltimate.trimmer.TrimmerActivity;

public final class TrimmerSaveCallback implements ExportListener2 {
    public final BVRTrimmer trimmer;

    public TrimmerSaveCallback(BVRTrimmer trimmer) {
        this.trimmer = trimmer;
    }

    @Override // unnamed.ExportListener2
    public final void onCanceled() {
    }

    @Override // unnamed.ExportListener2
    public final void onFailed(Exception exc) {
        BVRTrimmer trimmer = this.trimmer;
        try {
            Log.e("BVRUltimateTAG", "onFailed(): " + exc.toString());
            // With no output URI there is nothing to delete; a delete or logging error is caught
            // and logged, so the listener is still reached.
            if (trimmer.outputUri != null) {
                trimmer.context.getContentResolver().delete(trimmer.outputUri, null, null);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        OnTrimVideoListener onTrimVideoListener = trimmer.onTrimVideoListener;
        // onTrimVideoListener must be a TrimmerActivity; any other implementation throws
        // ClassCastException.
        if (onTrimVideoListener != null) {
            ((TrimmerActivity) onTrimVideoListener).returnResult();
        }
    }

    @Override // unnamed.ExportListener2
    public final void onProgress(double d) {
    }

    @Override // unnamed.ExportListener2
    public final void onCompleted() {
        BVRTrimmer trimmer = this.trimmer;
        Context applicationContext = trimmer.context.getApplicationContext();
        String outputPath = trimmer.outputPath;
        try {
            ContentValues contentValues = new ContentValues(2);
            contentValues.put("mime_type", "video/mp4");
            contentValues.put("_data", outputPath);
            // API 29 and later get the external video collection by volume name; older versions
            // use the fixed external URI.
            Uri uri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Video.Media.getContentUri("external")
                    : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            applicationContext.getContentResolver().insert(uri, contentValues);
            applicationContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + outputPath)));
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        // Each step has its own try, so a failed insert or broadcast still lets the pending flag
        // be cleared and the result be returned.
        try {
            trimmer.contentValues.clear();
            // contentValues is cleared first so that only is_pending 0 is written, which releases
            // the entry at trimmer.outputUri from its pending state.
            trimmer.contentValues.put("is_pending", 0);
            trimmer.contentResolver.update(trimmer.outputUri, trimmer.contentValues, null, null);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse("Result to be returned...."));
        intent.putExtra("POSITION", 0);
        OnTrimVideoListener onTrimVideoListener = trimmer.onTrimVideoListener;
        if (onTrimVideoListener != null) {
            ((TrimmerActivity) onTrimVideoListener).returnResult();
        }
    }
}
