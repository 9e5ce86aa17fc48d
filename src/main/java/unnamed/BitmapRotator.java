package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public abstract class BitmapRotator {

    /** Returns a copy turned clockwise by the given degrees; the source is recycled. */
    public static Bitmap rotate(Bitmap source, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (rotated != source) {
            source.recycle();
        }
        return rotated;
    }
}
