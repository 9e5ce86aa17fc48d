package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The alert dialog an AlertDialogBuilder creates.
 */
public class AlertDialog3 extends AlertDialog {

    public AlertDialog3(Context context, int themeResId) {
        super(context, themeResId);
    }
}
