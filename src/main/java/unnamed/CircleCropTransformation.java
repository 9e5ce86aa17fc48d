/*
 * Center-crops a bitmap into a square as wide as the smaller output side and draws it through a
 * circle using the shared paints. Every instance is equal and has the same digest bytes and hash,
 * so all instances act as one transformation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;

public final class CircleCropTransformation extends BitmapTransformation {
  public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CircleCrop.1".getBytes(Charsets2.UTF_8);

  @Override
  public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    Lock lock = BitmapTransformUtils.bitmapLock;
    // An output of 200 by 300 gives a 200-pixel square.
    int diameter = Math.min(outWidth, outHeight);
    float center = diameter / 2.0f;
    int w = toTransform.getWidth();
    int h = toTransform.getHeight();
    float scaleX = (float) diameter / w;
    float scaleY = (float) diameter / h;
    // The larger scale makes the image cover the square. A 400 by 200 source into 200 scales by 1,
    // giving left -100, so the overflow is cut equally on both sides.
    float scale = Math.max(scaleX, scaleY);
    float scaledWidth = w * scale;
    float scaledHeight = h * scale;
    float left = (diameter - scaledWidth) / 2.0f;
    float top = (diameter - scaledHeight) / 2.0f;
    RectF dest = new RectF(left, top, left + scaledWidth, top + scaledHeight);

    Bitmap.Config config = BitmapTransformUtils.configOf(toTransform);

    Bitmap source;
    // The input is drawn directly when its config already matches; otherwise it is first copied
    // into a pooled bitmap of the required config.
    if (config.equals(toTransform.getConfig())) {
      source = toTransform;
    } else {
      source = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);
      Canvas canvas = new Canvas(source);
      canvas.drawBitmap(toTransform, 0, 0, null);
    }

    Bitmap result = pool.get(diameter, diameter, BitmapTransformUtils.configOf(toTransform));
    // The corners outside the circle must be transparent, so the result needs alpha.
    result.setHasAlpha(true);

    // All drawing on the canvas happens while holding the shared bitmap lock.
    lock.lock();
    try {
      Canvas canvas = new Canvas(result);
      canvas.drawCircle(center, center, center, BitmapTransformUtils.circlePaint);
      canvas.drawBitmap(source, null, dest, BitmapTransformUtils.bitmapPaint);
      // The bitmap is detached from the canvas before the lock is released.
      canvas.setBitmap(null);
    } finally {
      lock.unlock();
    }

    // Only the temporary converted copy goes back to the pool, never the caller's input.
    if (!source.equals(toTransform)) {
      pool.put(source);
    }
    return result;
  }

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof CircleCropTransformation;
  }

  @Override
  public int hashCode() {
    return 1101716364;
  }
}
