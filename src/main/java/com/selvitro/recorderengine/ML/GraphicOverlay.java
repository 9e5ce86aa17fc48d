package com.selvitro.recorderengine.ML;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Iterator;

import unnamed.OverlayDrawable;

/** A view meant to draw a set of graphic overlays. */
public class GraphicOverlay extends View {
  public final Object lock = new Object();
  public final HashSet graphics = new HashSet<>();

  public GraphicOverlay(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // The lock guards graphics. An empty set draws nothing.
    synchronized (lock) {
      Iterator iterator = graphics.iterator();
      while (iterator.hasNext()) {
        ((OverlayDrawable) iterator.next()).draw(canvas);
      }
    }
  }

  /** Image pixels to view pixels, and the part of the scaled image cut off on the left and top. */
  public float scaleFactor = 1.0f;
  public float widthOffset;
  public float heightOffset;

  /** Removes every graphic and redraws. */
  public void clear() {
    synchronized (lock) {
      graphics.clear();
    }
    postInvalidate();
  }

  /** Adds a graphic; the caller redraws once its data is set. */
  public void add(OverlayDrawable graphic) {
    synchronized (lock) {
      graphics.add(graphic);
    }
  }

  /** A graphic drawn on the overlay, placed in image coordinates. */
  public abstract static class Graphic extends OverlayDrawable {
    public Graphic(GraphicOverlay overlay) {
      super(overlay);
    }

    /** An image x coordinate as a view x coordinate. */
    public float translateX(float x) {
      return offsetX(x);
    }

    /** An image y coordinate as a view y coordinate. */
    public float translateY(float y) {
      return offsetY(y);
    }
  }
}
