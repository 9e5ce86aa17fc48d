/*
 * Builds a repeating checkerboard BitmapShader: a small bitmap is painted as a 2x2 grid of
 * alternating squares and then tiled in both directions. The drawing paint comes from
 * newPaintHolder, which wraps an anti-aliased Paint.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public abstract class CheckerboardShaders {
    public static BitmapShader createCheckerboardShader(int columnWidth) {
        // Even size of at least 8 pixels, split into a 2x2 grid of squares.
        int bitmapSize = Math.max(8, ((columnWidth / 2) << 1));
        Paint paint = newPaintHolder().paint;
        Bitmap bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Example: columnWidth 13 gives 13/2 = 6, doubled to 12, so a 12-pixel bitmap with 6-pixel
        // squares.
        int halfSize = Math.round(((float) bitmapSize) / 2.0f);
        for (int column = 0; column < 2; column++) {
            for (int row = 0; row < 2; row++) {
                // Squares whose column plus row is even are white (-1); the other two take the
                // second colour constant.
                if ((column + row) % 2 == 0) {
                    paint.setColor(-1);
                } else {
                    paint.setColor(-3092272);
                }
                canvas.drawRect((float) (column * halfSize), (float) (row * halfSize), (float) ((column + 1) * halfSize), (float) ((row + 1) * halfSize), paint);
            }
        }
        // REPEAT on both axes lets the single 2x2 tile cover any drawn area.
        Shader.TileMode tileMode = Shader.TileMode.REPEAT;
        return new BitmapShader(bitmap, tileMode, tileMode);
    }

    public static PaintClearer newPaintHolder() {
        PaintClearer paintClearer = new PaintClearer();
        paintClearer.paint = new Paint(1);
        return paintClearer;
    }
}
