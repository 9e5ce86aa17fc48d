/*
 * Receives export events for a BVRTrimmer and hands control back to the trimming screen. On
 * completion it closes the destination and then the source file descriptor, when each is set, and
 * calls returnResult on the listener. Any exception on that path is logged and swallowed. On
 * failure it logs the error and makes the same returnResult call without closing the descriptors.
 * Progress and cancel events are ignored.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.selvitro.BVRTrimmer.BVRTrimmer;
import com.selvitro.BVRUltimate.trimmer.TrimmerActivity;

import java.io.File;

public final class TrimmerCallback implements ExportListener2 {

    public final BVRTrimmer trimmer;

    public TrimmerCallback(BVRTrimmer trimmer) {
        this.trimmer = trimmer;
    }

    @Override public final void onCompleted() {
        BVRTrimmer trimmer = this.trimmer;
        try {
            String outputPath = trimmer.outputPath;
            Intent intent = new Intent();
            intent.setData(Uri.parse("Result to be returned...."));
            intent.putExtra("POSITION", 0);
            ParcelFileDescriptor destinationDescriptor = trimmer.destinationDescriptor;
            // An IOException from this close skips the source close and the listener call, and is
            // only logged.
            if (destinationDescriptor != null) {
                destinationDescriptor.close();
            }
            ParcelFileDescriptor sourceDescriptor = trimmer.sourceDescriptor;
            if (sourceDescriptor != null) {
                sourceDescriptor.close();
            }
            OnTrimVideoListener listener = trimmer.onTrimVideoListener;
            if (listener != null) {
                Uri parse = Uri.parse(trimmer.outputPath);

                // Any listener that is not a TrimmerActivity makes this cast throw
                // ClassCastException, which the catch below logs.
                TrimmerActivity trimmerActivity = ((TrimmerActivity) listener);

                trimmerActivity.returnResult();
            }
        } catch (Exception exp) {
            Log.e("BVRUltimateTAG", exp.toString());
        }
    }

    /**
     * Progress updates are ignored.
     */
    @Override public final void onProgress(double d) {
    }

    @Override public final void onCanceled() {
    }

    /**
     * Unlike onCompleted, this path has no try block, so an exception from the cast below reaches
     * the caller.
     */
    @Override public final void onFailed(Exception e) {
        Log.e("BVRUltimateTAG", "onFailed(): " + e.toString());
        new File(this.trimmer.outputPath);
        OnTrimVideoListener listener = this.trimmer.onTrimVideoListener;
        if (listener != null) {
            Uri parse = Uri.parse(this.trimmer.outputPath);
            TrimmerActivity activity = ((TrimmerActivity) listener);
            activity.returnResult();
        }
    }
}
