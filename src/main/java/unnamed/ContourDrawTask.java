/*
 * Runnable that draws contours onto a Mat, shows it as a bitmap preview, then always frees the Mat
 * and bitmap and clears the service's contourBusy flag.
 */
package unnamed;

import android.graphics.Bitmap;

import com.selvitro.BVRUltimate.MainService;

import java.util.ArrayList;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

public final class ContourDrawTask implements Runnable {
    public final MainService service;
    public final Mat mat;

    public final ArrayList contours;

    public ContourDrawTask(MainService mainService, Mat mat, ArrayList arrayList) {
        this.service = mainService;
        this.mat = mat;
        this.contours = arrayList;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        try {
            try {
                // Index -1 draws every contour in the list, with line thickness 3.
                Imgproc.drawContours(this.mat, this.contours, -1, new Scalar(0.0d, 255.0d, 0.0d), 3);
                bitmap = Bitmap.createBitmap(this.mat.cols(), this.mat.rows(), Bitmap.Config.ARGB_8888);
                // Code 4 is BGR to RGB, swapping the first and third channels in place before the
                // bitmap copy.
                Imgproc.cvtColor(this.mat, this.mat, 4);
                Utils.matToBitmap(this.mat, bitmap);
                this.service.showPreview(bitmap);
            } catch (Exception e) {
                String exc = e.toString();
                this.service.logError(exc);
            }
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            this.mat.release();
            this.service.contourBusy.set(false);
        }
    }
}
