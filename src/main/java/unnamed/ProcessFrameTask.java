/*
 * Processes one camera frame on the thread that runs it. Raw bytes go straight to the service;
 * otherwise the service's current frame matrix is first converted into a new bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

import org.opencv.android.Utils;

public final class ProcessFrameTask implements Runnable {
    public final MainService service;
    public final byte[] data;

    public ProcessFrameTask(MainService service, byte[] data) {
        this.service = service;
        this.data = data;
    }

    @Override
    public final void run() {
        try {
            // A non-null byte array takes priority and skips the matrix path entirely.
            if (this.data != null) {
                MainService mainService = this.service;
                mainService.processRawFrame(this.data);
                return;
            }

            // The bitmap takes the matrix's width from cols and height from rows, since
            // matToBitmap needs matching dimensions.
            Bitmap createBitmap = Bitmap.createBitmap(this.service.frame.cols(), this.service.frame.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(this.service.frame, createBitmap);
            MainService mainService = this.service;
            mainService.processBitmap(createBitmap);
        } catch (Exception e) {
            // Any failure, including a conversion error, is logged and dropped, so the task never
            // throws.
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
