/*
 * Opens a color picker dialog for the second camera's border color when the view is clicked. The
 * dialog is built on the supplied themed context, or on a new themed context over the service, in
 * which case its window gets an overlay type. Apply hands the choice to a DialogCallback holding
 * the service and button, and the built dialog is stored on the service with a dismiss listener
 * attached.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;

import com.selvitro.BVRUltimate.MainService;

public final class BorderPickerClickListener implements View.OnClickListener {
    @Override
    public final void onClick(final View view) {
        final MainService service = this.service;
        final boolean b = this.useAppWindow;
        final ContextWrapper contextWrapper = this.themeContext;
        final Button button = this.applyButton;
        MainService current = MainService.instance;
        service.getClass();
        try {
            Context context;
            // With useAppWindow set, the caller's themed context hosts the dialog; otherwise a
            // context is built from the service, and the window type is set below.
            if (b) {
                context = (Context) contextWrapper;
            } else {
                context = new ThemedDialogContext(service, 2132018882);
            }
            final ColorPickerBuilder builder = ColorPickerBuilder.with(context);
            builder.dialogBuilder.setTitle("Second camera border color");
            // OR-ing with 0xFF000000 forces the alpha byte to full, so a stored 0x00FF0000 opens
            // as opaque red, which matches the hidden alpha slider.
            builder.setInitialColor(service.secondCameraBorderColor | 0xFF000000);
            builder.colorPickerView.setRenderer(ColorPickerRenderer.create(1));
            builder.colorPickerView.setDensity(12);
            builder.showAlphaSlider = false;
            builder.setPositiveButton("Apply", new DialogCallback(service, button));
            builder.dialogBuilder.setNegativeButton("Cancel", new CancelClickListener());
            final AlertDialog3 build = builder.build();
            if (!b && build.getWindow() != null) {
                int type;
                // 2038 is WindowManager's TYPE_APPLICATION_OVERLAY, used for app overlays from API
                // 26 on; older releases get 2002, TYPE_PHONE.
                if (Build.VERSION.SDK_INT >= 26) {
                    type = 2038;
                } else {
                    type = 2002;
                }
                build.getWindow().setType(type);
            }
            // Stored before show() so the service already holds the open picker.
            service.borderPickerDialog = build;
            build.setOnDismissListener(new BorderPickerDismissListener(service, build));
            build.show();
        } catch (RuntimeException ex) {
            // Any runtime failure while building or showing the dialog is only logged through the
            // service.
            service.logMessage("QuadFlask border picker failed: " + ex);
        }
    }

    public final MainService service;
    public final boolean useAppWindow;
    public final ContextThemeWrapper themeContext;
    public final Button applyButton;

    public BorderPickerClickListener(final MainService service, final boolean useAppWindow, final ContextThemeWrapper themeContext, final Button applyButton) {
        this.service = service;
        this.useAppWindow = useAppWindow;
        this.themeContext = themeContext;
        this.applyButton = applyButton;
    }

}
