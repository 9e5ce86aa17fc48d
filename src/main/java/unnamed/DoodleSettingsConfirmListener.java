/*
 * Dialog confirm handler that places two overlay windows over the screen for drawing and then
 * applies the chosen pen color and width. It first adds a full-screen transparent view that lets
 * touches pass through. It then adds a half-height DoodleView that does take touches, and stores
 * both views on the service. Any failure while adding windows is only logged. The color is still
 * stored afterwards, and the paint is updated only when a DoodleView exists.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.Spinner;

import com.selvitro.recorderengine.DoodleView;
import com.selvitro.recorderengine.ScreenRecordService;

public final class DoodleSettingsConfirmListener implements DialogInterface.OnClickListener {
    public final ScreenRecordService service;
    public final int[] colors;
    public final Spinner colorSpinner;
    public final float[] widths;
    public final Spinner widthSpinner;

    public DoodleSettingsConfirmListener(ScreenRecordService screenRecordService, int[] iArr, Spinner spinner, float[] fArr, Spinner spinner2) {
        this.service = screenRecordService;
        this.colors = iArr;
        this.colorSpinner = spinner;
        this.widths = fArr;
        this.widthSpinner = spinner2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ScreenRecordService service = this.service;
        int[] colors = this.colors;
        Spinner colorSpinner = this.colorSpinner;
        float[] widths = this.widths;
        Spinner widthSpinner = this.widthSpinner;
        try {
            int sdkInt;
            // The overlay window type depends on API level: TYPE_APPLICATION_OVERLAY from API 26
            // and TYPE_PHONE below it. sdkInt is captured here and reused for the second window.
            WindowManager.LayoutParams overlayParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    (sdkInt = Build.VERSION.SDK_INT) >= 26
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
            (service.overlayView = new View(service)).setBackgroundColor(Color.TRANSPARENT);
            service.windowManager.addView(service.overlayView, overlayParams);
            // The drawing window leaves out FLAG_NOT_TOUCHABLE, so it receives touches. Its height
            // is half the display height, for example 1200 on a display 2400 pixels tall.
            WindowManager.LayoutParams doodleParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, service.windowManager.getDefaultDisplay().getHeight() / 2,
                    sdkInt >= 26
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
            DoodleView createdView = service.doodleView = new DoodleView(service);
            service.windowManager.addView(createdView, doodleParams);
        } catch (Exception e) {
            ScreenRecordService.logMessage(e.toString());
        }
        // Spinner positions index the parallel colors and widths arrays, so each array needs an
        // entry for every spinner item.
        service.doodleColor = colors[colorSpinner.getSelectedItemPosition()];
        float strokeWidth = widths[widthSpinner.getSelectedItemPosition()];
        DoodleView doodleView = service.doodleView;
        // This may be null if no DoodleView was ever created, for example when adding the first
        // window threw. In that case only the stored color changes.
        if (doodleView != null) {
            int color = service.doodleColor;
            doodleView.paint.setColor(color);
            doodleView.paint.setStrokeWidth(strokeWidth);
            doodleView.invalidate();
        }
    }
}
