/*
 * Forwards a dialog cancel to the DialogFragment's onCancel. It passes the fragment's current
 * dialog, not the interface that fired the event.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public final class FragmentCancelListener implements DialogInterface.OnCancelListener
{
    public final DialogFragment fragment;

    public FragmentCancelListener(DialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface)
    {
        DialogFragment fragment = this.fragment;
        Dialog dialog = fragment.getDialog();
        // When the fragment has no dialog, the cancel is dropped and onCancel is not called.
        if (dialog != null)
        {
            fragment.onCancel(dialog);
        }
    }
}
