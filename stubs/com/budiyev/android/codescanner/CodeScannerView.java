// Stand-in for the code scanner library's CodeScannerView (com.budiyev.android.codescanner, not served): the camera preview with a square scan frame and auto focus and flash toggles.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvitro.BVRUltimate.R;

import unnamed.DecoderWrapper;
import unnamed.FrameRect;
import unnamed.QrCodeScanner;

public class CodeScannerView extends FrameLayout {
    private final SurfaceView previewView;
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SizeListener sizeListener;
    private FrameRect frameRect;
    private Point previewSize;
    private final TextView autoFocusButton;
    private final TextView flashButton;
    private QrCodeScanner codeScanner;
    private boolean autoFocusEnabled;
    private boolean flashEnabled;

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
        autoFocusButton = addToggle(context, R.string.scanner_auto_focus);
        autoFocusButton.setOnClickListener(new AutoFocusClickListener());
        flashButton = addToggle(context, R.string.scanner_flash);
        flashButton.setOnClickListener(new FlashClickListener());
    }

    private TextView addToggle(Context context, int label) {
        TextView button = new TextView(context);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setGravity(Gravity.CENTER);
        button.setText(label);
        button.setVisibility(GONE);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    /** On: dark text on amber; off: white text on translucent black. */
    private static void showState(TextView button, boolean on) {
        button.setSelected(on);
        button.setBackgroundColor(on ? 0xFFFFB300 : 0x99000000);
        button.setTextColor(on ? Color.BLACK : Color.WHITE);
    }

    public SurfaceView getPreviewView() {
        return previewView;
    }

    public void setCodeScanner(QrCodeScanner codeScanner) {
        this.codeScanner = codeScanner;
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

    /** Shows the scanner's auto focus state; the toggle shows only for a camera that can focus. */
    public void setAutoFocusEnabled(boolean enabled) {
        autoFocusEnabled = enabled;
        DecoderWrapper wrapper = codeScanner != null ? codeScanner.decoderWrapper : null;
        autoFocusButton.setVisibility(wrapper != null && wrapper.autoFocusSupported ? VISIBLE : GONE);
        showState(autoFocusButton, enabled);
    }

    /** Shows the scanner's flash state; the toggle shows only for a camera with a torch. */
    public void setFlashEnabled(boolean enabled) {
        flashEnabled = enabled;
        DecoderWrapper wrapper = codeScanner != null ? codeScanner.decoderWrapper : null;
        flashButton.setVisibility(wrapper != null && wrapper.flashSupported ? VISIBLE : GONE);
        showState(flashButton, enabled);
    }

    /** A tap on the auto focus toggle turns the scanner's auto focus the other way. */
    private final class AutoFocusClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            QrCodeScanner scanner = codeScanner;
            if (scanner != null) {
                scanner.setAutoFocusEnabled(!autoFocusEnabled);
            }
        }
    }

    /** A tap on the flash toggle turns the torch the other way, on the camera while it previews. */
    private final class FlashClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            QrCodeScanner scanner = codeScanner;
            if (scanner == null) {
                return;
            }
            boolean enabled = !flashEnabled;
            synchronized (scanner.lock) {
                DecoderWrapper wrapper = scanner.decoderWrapper;
                if (wrapper == null || !wrapper.flashSupported) {
                    return;
                }
                scanner.flashEnabled = enabled;
                if (scanner.initialized && scanner.previewActive) {
                    scanner.setFlashEnabledInternal(enabled);
                }
            }
            setFlashEnabled(enabled);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // the toggles sit in the top corners, over the preview
        int margin = Math.round(8 * getResources().getDisplayMetrics().density);
        autoFocusButton.layout(margin, margin, margin + autoFocusButton.getMeasuredWidth(),
                margin + autoFocusButton.getMeasuredHeight());
        flashButton.layout(width - margin - flashButton.getMeasuredWidth(), margin, width - margin,
                margin + flashButton.getMeasuredHeight());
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
        // the toggles again, above the mask
        long time = getDrawingTime();
        if (autoFocusButton.getVisibility() == VISIBLE) {
            drawChild(canvas, autoFocusButton, time);
        }
        if (flashButton.getVisibility() == VISIBLE) {
            drawChild(canvas, flashButton, time);
        }
    }

    public interface SizeListener {
        void onSizeChanged(int width, int height);
    }
}
