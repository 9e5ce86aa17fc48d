package unnamed;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvitro.recorderengine.ScreenRecordService;

/**
 * OK in the text overlay dialog: puts the entered text on screen in the chosen style, colour and
 * font. The text can be dragged, rotated with two fingers and pinched to change its size. Empty
 * text adds nothing.
 */
public final class TextOverlayClickListener implements DialogInterface.OnClickListener {
    public static final int[] COLORS = {Color.BLACK, Color.RED, Color.BLUE, Color.GREEN};

    public final ScreenRecordService service;
    public final EditText input;
    public final Spinner styleSpinner;
    public final Spinner colorSpinner;
    public final Spinner fontSpinner;

    public TextOverlayClickListener(ScreenRecordService service, EditText input, Spinner styleSpinner, Spinner colorSpinner, Spinner fontSpinner) {
        this.service = service;
        this.input = input;
        this.styleSpinner = styleSpinner;
        this.colorSpinner = colorSpinner;
        this.fontSpinner = fontSpinner;
    }

    /** Font names in the dialog's order: Default, Monospace, Sans Serif, Serif, Matrix. */
    public static Typeface fontAt(int position) {
        switch (position) {
            case 1:
            case 4:
                return Typeface.MONOSPACE;
            case 2:
                return Typeface.SANS_SERIF;
            case 3:
                return Typeface.SERIF;
            default:
                return Typeface.DEFAULT;
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String text = this.input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        ScreenRecordService service = this.service;
        final TextView label = new TextView(service);
        label.setText(text);
        label.setTextSize(24f);
        // Style positions are Normal, Bold, Italic, the same order as Typeface's style constants.
        label.setTypeface(fontAt(this.fontSpinner.getSelectedItemPosition()), this.styleSpinner.getSelectedItemPosition());
        // Matrix is green monospace text.
        label.setTextColor(this.fontSpinner.getSelectedItemPosition() == 4 ? Color.GREEN : COLORS[this.colorSpinner.getSelectedItemPosition()]);
        int padding = ScreenRecordService.dpToPx(8);
        label.setPadding(padding, padding, padding, padding);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(-2, -2, ScreenRecordService.overlayWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = 200;
        params.y = 400;
        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(service, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float size = label.getTextSize() / label.getResources().getDisplayMetrics().scaledDensity;
                label.setTextSize(Math.max(10f, Math.min(120f, size * detector.getScaleFactor())));
                return true;
            }
        });
        label.setOnTouchListener(new ScreenRecordDragListener(service, scaleDetector, params, label));
        service.windowManager.addView(label, params);
        service.overlayViews.add(label);
    }
}
