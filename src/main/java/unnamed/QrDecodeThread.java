/*
 * Background decoding loop for QR frames. It waits on owner.lock until owner.pendingFrame is set,
 * takes and clears the frame, decodes it and reports progress through owner.setState. Decoded text
 * goes to the QRActivity held by owner.callback, and the loop then waits for the next frame. An
 * interrupt while waiting sets state 5 and ends the thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.selvitro.BVRUltimate.QRActivity;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;

public final class QrDecodeThread extends Thread {
    public final Decoder owner;

    public QrDecodeThread(final Decoder owner) {
        super("cs-decoder");
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Runs below normal priority so decoding does not compete with the UI thread.
        android.os.Process.setThreadPriority(10);
        while (true) {
            this.owner.setState(2);
            Result result = null;
            try {
                // Lets the catch below compile although decode() declares no checked exception.
                if (false) {
                    throw (ReaderException) null;
                }
                while (true) {
                    final PendingFrame frame;
                    // Taking the frame and clearing the slot under the lock lets a new frame be
                    // posted while this one decodes; decoding runs outside the lock, so posting
                    // does not wait for it.
                    synchronized (this.owner.lock) {
                        frame = this.owner.pendingFrame;
                        if (frame == null) {
                            try {
                                this.owner.lock.wait();
                            }
                            catch (InterruptedException ex) {
                                this.owner.setState(5);
                                return;
                            }
                            continue;
                        }
                        this.owner.pendingFrame = null;
                    }
                    this.owner.setState(3);
                    result = frame.decode(this.owner.decoder);
                    break;
                }
            }
            catch (ReaderException ex) {
                continue;
            }
            if (result == null) {
                continue;
            }
            this.owner.pendingFrame = null;
            // When setState(4) returns false the result is not delivered, and the loop goes back
            // to waiting.
            if (!this.owner.setState(4)) {
                continue;
            }
            final QRActivityHolder holder = this.owner.callback;
            // With no callback set, the decoded result is discarded.
            if (holder == null) {
                continue;
            }
            final String text = result.getText();
            final QRActivity activity = holder.activity;
            try {
                final Intent intent = new Intent();
                // The text is returned as intent data with RESULT_OK. If parsing or delivery
                // fails, the error is logged and the activity still finishes.
                intent.setData(Uri.parse(text));
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
            catch (Exception ex) {
                Log.e(activity.logTag, ex.toString());
                activity.finish();
            }
        }
    }
}
