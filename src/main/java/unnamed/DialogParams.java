package unnamed;

import android.content.DialogInterface;
import android.view.View;

/**
 * What an AlertDialogBuilder puts into the dialog it creates. Callers may set the fields directly.
 */
public final class DialogParams {
    public CharSequence title;
    public CharSequence message;
    public int iconId;
    public View view;
    public boolean cancelable = true;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemListener;
    /**
     * The preselected item of a single-choice list, or -1 for a plain list of items.
     */
    public int checkedItem = -1;
    public boolean singleChoice;
    /**
     * The check state of a multi-choice list, updated as the user ticks items; null otherwise.
     */
    public boolean[] checkedItems;
    public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
    public DialogInterface.OnCancelListener onCancelListener;
    public DialogInterface.OnDismissListener onDismissListener;
}
