// Stand-in for the code scanner library's CodeScannerView (com.budiyev.android.codescanner, not served): the camera preview with a square scan frame.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import unnamed.FrameRect;
import unnamed.QrCodeScanner;

public class CodeScannerView extends FrameLayout {
    private final SurfaceView previewView;
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SizeListener sizeListener;
    private FrameRect frameRect;
    private Point previewSize;

    public CodeScannerView(Context context) {
        this(context, null);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        previewView = new SurfaceView(context);
        addView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskPaint.setColor(0x77000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public SurfaceView getPreviewView() {
        return previewView;
    }

    public void setCodeScanner(QrCodeScanner codeScanner) {
    }

    public void setSizeListener(SizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    public FrameRect getFrameRect() {
        return frameRect;
    }

    public void setPreviewSize(Point previewSize) {
        this.previewSize = previewSize;
        requestLayout();
    }

    public void setAutoFocusEnabled(boolean enabled) {
    }

    public void setFlashEnabled(boolean enabled) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        Point size = previewSize;
        if (size == null || size.getX() <= 0 || size.getY() <= 0) {
            previewView.layout(0, 0, width, height);
            return;
        }
        // the preview covers the view, keeping its aspect ratio, centred
        int previewWidth = width;
        int previewHeight = Math.round((float) width * size.getY() / size.getX());
        if (previewHeight < height) {
            previewHeight = height;
            previewWidth = Math.round((float) height * size.getX() / size.getY());
        }
        int x = (width - previewWidth) / 2;
        int y = (height - previewHeight) / 2;
        previewView.layout(x, y, x + previewWidth, y + previewHeight);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        int side = Math.round(Math.min(width, height) * 0.75f);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        frameRect = new FrameRect(left, top, left + side, top + side);
        SizeListener listener = sizeListener;
        if (listener != null) {
            listener.onSizeChanged(width, height);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        FrameRect frame = frameRect;
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        canvas.drawRect(frame.left, frame.top, frame.right, frame.bottom, framePaint);
    }

    public interface SizeListener {
        void onSizeChanged(int width, int height);
    }
}
