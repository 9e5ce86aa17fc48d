/*
 * Opens a caption text colour picker when clicked, seeded with the first element of the shared int
 * array. It does nothing when the fragment is detached, its activity is missing or finishing, or
 * the fragment's secondaryDialog is already showing. The built dialog is stored in secondaryDialog
 * with a DismissClearListener attached. Apply hands the same array, label updater and style
 * applier to ColorApplyListener. A RuntimeException while building or showing is logged and
 * reported with a toast.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;

public final class ColorPickerClickListener implements View.OnClickListener {
    public final CameraFragment fragment;
    public final int[] initialColor;
    public final ColorLabelUpdater captionCallback;
    public final CaptionStyleApplier updateCallback;
    public final Context context;

    public ColorPickerClickListener(CameraFragment fragment, int[] initialColor, ColorLabelUpdater captionCallback, CaptionStyleApplier updateCallback, Context context) {
        this.fragment = fragment;
        this.initialColor = initialColor;
        this.captionCallback = captionCallback;
        this.updateCallback = updateCallback;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        int[] colors = initialColor;
        ColorLabelUpdater labelUpdater = captionCallback;
        CaptionStyleApplier styleApplier = updateCallback;
        CameraFragment host = fragment;

        // Opening a dialog needs a live activity; these checks also keep requireActivity() below
        // from throwing.
        if (!host.isAdded() || host.getActivity() == null || host.getActivity().isFinishing()) {
            return;
        }
        Dialog dialog = host.secondaryDialog;
        // Stops a second click from stacking another dialog over one that is open.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        try {
            ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.newInstance(host.requireActivity());
            ColorPickerView colorPickerView = builder.colorPicker;
            AlertDialogBuilder dialogBuilder = builder.dialogBuilder;
            dialogBuilder.setTitle("Caption text color");

            // The array must have at least one element; index 0 seeds the picker.
            builder.setFirstColor(colors[0]);
            colorPickerView.setRenderer(ColorPickerRenderer.create(1));
            colorPickerView.setDensity(12);

            builder.show("Apply", new ColorApplyListener(colors, labelUpdater, styleApplier));

            dialogBuilder.setNegativeButton("Cancel", new DismissClickListener3());

            // Stored so the showing-check above sees it on the next click.
            host.secondaryDialog = builder.build();
            host.secondaryDialog.setOnDismissListener(new DismissClearListener(host));
            host.secondaryDialog.show();
        } catch (RuntimeException e) {
            Log.w("BVRUltimateTAG", "Caption color selector unavailable", e);
            Toast.makeText(context, "Cannot open caption color picker", Toast.LENGTH_SHORT).show();
        }
    }
}
