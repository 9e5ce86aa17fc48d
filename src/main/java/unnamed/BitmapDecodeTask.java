package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.selvitro.BVRUltimate.MainService;

public final class BitmapDecodeTask extends AsyncTask {
    public final MainService service;

    @Override
    public final Object doInBackground(Object[] params) {
        byte[][] arrays = (byte[][]) params;
        if (arrays.length > 0) {
            byte[] data = arrays[0];
            MainService service = this.service;
            if (service.previewMode != 50) {
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            return null;
        }
        MainService service = this.service;
        MainService current = MainService.instance;
        service.log("Asset must be non-null");
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        Bitmap result2 = (Bitmap) result;
        if (result2 != null && !result2.isRecycled()) {
            MainService service = this.service;
            if (service.previewMode != 50) {
                service.showBitmap(result2);
            }
        }
    }

    public BitmapDecodeTask(MainService service) {
        this.service = service;
    }
}
