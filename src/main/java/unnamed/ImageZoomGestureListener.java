package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class ImageZoomGestureListener implements GestureDetector.OnDoubleTapListener {

  public final ZoomableView target;

  public ImageZoomGestureListener(ZoomableView target) {
    this.target = target;
  }

  @Override
  public final boolean onDoubleTap(MotionEvent e) {
    ZoomableView view = target;
    float endScale;

    try {
      float currentScale = view.getScale();
      float x = e.getX();
      float y = e.getY();
      if (currentScale < view.mediumScale) {
        endScale = view.mediumScale;
        view.setScale(endScale, x, y, true);
      } else if ((currentScale >= view.mediumScale) && (currentScale < view.maximumScale)) {
        endScale = view.maximumScale;
        view.setScale(endScale, x, y, true);
      } else {
        endScale = view.minimumScale;
        view.setScale(endScale, x, y, true);
      }
    } catch (ArrayIndexOutOfBoundsException e2) {
      // Ignored; the tap still counts as handled.
      return true;
    }
    return true;
  }

  @Override
  public final boolean onDoubleTapEvent(MotionEvent e) {
    return false;
  }

  @Override
  public final boolean onSingleTapConfirmed(MotionEvent e) {
    ZoomableView view = target;
    ImageView mImageView = view.imageView;
    View.OnClickListener onClickListener = view.onClickListener;
    if (onClickListener != null) {
      onClickListener.onClick(mImageView);
    }
    ((ZoomableView) view).checkMatrixBounds();
    ImageView imageView = mImageView;
    Matrix matrix = ((ZoomableView) view).getDrawMatrix();
    RectF rect = ((ZoomableView) view).displayRect;
    Drawable drawable = imageView.getDrawable();
    RectF hitRect;
    if (drawable != null) {
      rect.set(0.0f, 0.0f, (float) drawable.getIntrinsicWidth(),
          (float) drawable.getIntrinsicHeight());
      matrix.mapRect(rect);
      hitRect = rect;
    } else {
      hitRect = null;
    }
    float x = e.getX();
    float y = e.getY();
    return hitRect != null && hitRect.contains(x, y) && true;
  }
}
