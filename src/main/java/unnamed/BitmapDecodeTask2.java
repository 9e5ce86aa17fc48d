/*
 * Decodes a byte array into a Bitmap on a background thread and hands the result to the service on
 * the main thread. While the service's cameraState equals 50, both decoding and delivery are
 * skipped; this is checked once before decoding and again before delivery.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.selvitro.BVRUltimate.MainService;

public final class BitmapDecodeTask2 extends AsyncTask {

    public final MainService service;

    public BitmapDecodeTask2(MainService service) {
        super();
        this.service = service;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        byte[][] inputs = (byte[][]) params;
        if (inputs.length > 0) {
            byte[] data = inputs[0];
            if (service.cameraState != 50) {
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        } else {
            service.reportError("Asset must be non-null");
        }
        return null;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        // A recycled bitmap can no longer be drawn, so it is dropped rather than shown.
        if (bitmap != null && !bitmap.isRecycled()) {
            if (service.cameraState != 50) {
                service.showBitmap(bitmap);
                service.handleBitmap(bitmap);
            }
        }
    }

}
