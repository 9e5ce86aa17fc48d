/*
 * Opens a color picker dialog for the service's second camera border color when clicked, using the
 * service, context and button captured at construction. The dialog is stored on the service, and
 * the Apply and dismiss listeners receive the service to act on the result.
 */
package unnamed;

import android.content.ContextWrapper;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;

import com.selvitro.BVRUltimate.MainService;

public final class BorderColorClickListener implements View.OnClickListener {
    public final MainService service;
    public final ContextThemeWrapper themeContext;
    public final Button applyButton;
    public final boolean fromService;

    public BorderColorClickListener(MainService service, boolean fromService, ContextThemeWrapper themeContext, Button applyButton) {
        this.service = service;
        this.fromService = fromService;
        this.themeContext = themeContext;
        this.applyButton = applyButton;
    }

    @Override
    public final void onClick(View view) {
        MainService service = this.service;
        boolean fromService = this.fromService;
        ContextWrapper base = this.themeContext;
        Button applyButton = this.applyButton;

        try {
            // With fromService set, the captured themeContext is used; otherwise the service
            // itself is wrapped in a ThemedContextWrapper.
            AlertDialogBuilder builder = AlertDialogBuilder.create(
                    fromService ? base :
                    new ThemedContextWrapper(service, 2132018882));
            builder.dialogBuilder.setTitle("Second camera border color");
            // the picker starts from an opaque color
            int initial = service.secondCameraBorderColor | 0xFF000000;
            builder.setInitialColor(initial);
            ColorWheelRenderer wheelRenderer = RendererFactory.create(1);
            builder.pickerView.setRenderer(wheelRenderer);
            builder.pickerView.setDensity(12);
            builder.alphaSliderEnabled = false;
            builder.setPositiveButton("Apply", new ApplyClickListener(service, applyButton));
            builder.dialogBuilder.setNegativeButton("Cancel", new CancelClickListener());
            PreviewDialog previewDialog = builder.build();
            // without an activity context the dialog has to be shown as a system overlay
            if (!fromService && previewDialog.getWindow() != null) {
                // 2038 is TYPE_APPLICATION_OVERLAY, which API 26 and later require for overlay
                // windows; 2002 is TYPE_PHONE for older versions.
                previewDialog.getWindow().setType(Build.VERSION.SDK_INT >= 26 ? 2038 : 2002);
            }
            service.borderColorDialog = previewDialog;
            previewDialog.setOnDismissListener(new DismissListener(service, previewDialog));
            previewDialog.show();

        } catch (RuntimeException e) {
            // Any RuntimeException from building or showing the dialog is logged with the
            // exception text, and the click then has no other effect.
            service.log("QuadFlask border picker failed: " + e);
        }
    }
}
