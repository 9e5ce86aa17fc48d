package unnamed;

import android.content.DialogInterface;

/**
 * The positive button of a colour picker dialog: hands the picked colour to the callback.
 */
public final class PickerCallback implements DialogInterface.OnClickListener {
    public final ColorPickerDialogBuilder builder;
    public final IntResultCallback callback;

    public PickerCallback(ColorPickerDialogBuilder builder, IntResultCallback callback) {
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.onResult(builder.colorPicker.getSelectedColor());
    }
}
