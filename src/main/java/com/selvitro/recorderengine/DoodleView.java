/*
 * Lets the user draw freehand strokes by touch. All strokes go into one Path, which onDraw renders
 * in full each time. The shown code never resets the path, so every stroke stays on screen.
 */
package com.selvitro.recorderengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DoodleView extends View {
		  public final Path path;
		  public final Paint paint = new Paint();

		  /**
		   * The code-only constructor sets red, 10-pixel strokes with round caps; the XML
		   * constructor instead sets black, 8-pixel strokes without a cap setting.
		   */
		  public DoodleView(Context context) {
		    super(context);
		    paint.setAntiAlias(true);
		    paint.setColor(0xFFFF0000); // Default color
		    paint.setStyle(Paint.Style.STROKE);
		    paint.setStrokeWidth(10); // Default width
		    paint.setStrokeCap(Paint.Cap.ROUND);
		    path = new Path();
		  }

		  public DoodleView(Context context, AttributeSet attrs) {
		    super(context, attrs);
		    paint.setColor(0xFF000000); // Default color
		    paint.setStrokeWidth(8); // Default width
		    paint.setStyle(Paint.Style.STROKE); // Default paint style
		    paint.setAntiAlias(true);
		    path = new Path();
		  }

		  @Override
		  public final void onDraw(Canvas canvas) {
		    canvas.drawPath(path, paint);
		  }

		  @Override
		  public final boolean onTouchEvent(MotionEvent event) {
		    float eventX = event.getX();
		    float eventY = event.getY();

		    switch (event.getAction()) {
		      case MotionEvent.ACTION_DOWN:
		        // A down event starts a new subpath without redrawing. Returning true is what
		        // makes the view receive the move events that follow.
		        path.moveTo(eventX, eventY);
		        return true;
		      case MotionEvent.ACTION_MOVE:
		        // Each move adds a straight segment to the newest point, so fast motion produces
		        // visibly straight pieces.
		        path.lineTo(eventX, eventY);
		        break;
		      case MotionEvent.ACTION_UP:
		        break;
		      default:
		        break;
		    }
		    invalidate();

		    return true;
		  }
	}
