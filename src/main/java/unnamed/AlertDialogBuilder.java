package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Builds an AlertDialog3 from its params: title, message, icon, a custom view or a list of items,
 * and up to three buttons. A list of plain items closes the dialog when one is tapped; a
 * single-choice or multi-choice list keeps it open and only reports the choice.
 */
public final class AlertDialogBuilder {
    public final Context context;
    public final int theme;
    public final DialogParams params = new DialogParams();

    public AlertDialogBuilder(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    public AlertDialogBuilder(Context context) {
        this(context, 0);
    }

    public final Context getContext() {
        return context;
    }

    public final AlertDialogBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    public final AlertDialogBuilder setTitle(int titleId) {
        params.title = context.getText(titleId);
        return this;
    }

    public final AlertDialogBuilder setMessage(CharSequence message) {
        params.message = message;
        return this;
    }

    public final AlertDialogBuilder setMessage(int messageId) {
        params.message = context.getText(messageId);
        return this;
    }

    public final AlertDialogBuilder setIcon(int iconId) {
        params.iconId = iconId;
        return this;
    }

    public final AlertDialogBuilder setView(View view) {
        params.view = view;
        return this;
    }

    public final AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveText = text;
        params.positiveListener = listener;
        return this;
    }

    public final AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(context.getText(textId), listener);
    }

    public final AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.negativeText = text;
        params.negativeListener = listener;
        return this;
    }

    public final AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(context.getText(textId), listener);
    }

    public final AlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.neutralText = text;
        params.neutralListener = listener;
        return this;
    }

    public final AlertDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        params.items = items;
        params.itemListener = listener;
        params.singleChoice = false;
        return this;
    }

    public final AlertDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                                                         DialogInterface.OnClickListener listener) {
        params.items = items;
        params.itemListener = listener;
        params.checkedItem = checkedItem;
        params.singleChoice = true;
        return this;
    }

    public final AlertDialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                                                        DialogInterface.OnMultiChoiceClickListener listener) {
        params.items = items;
        params.checkedItems = checkedItems;
        params.multiChoiceListener = listener;
        params.singleChoice = false;
        return this;
    }

    public final AlertDialog3 create() {
        DialogParams p = params;
        AlertDialog3 dialog = new AlertDialog3(context, theme);
        if (p.title != null) dialog.setTitle(p.title);
        if (p.message != null) dialog.setMessage(p.message);
        if (p.iconId != 0) dialog.setIcon(p.iconId);
        if (p.view != null) {
            dialog.setView(p.view);
        } else if (p.items != null) {
            dialog.setView(createList(dialog));
        }
        if (p.positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, p.positiveText, p.positiveListener);
        }
        if (p.negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, p.negativeText, p.negativeListener);
        }
        if (p.neutralText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, p.neutralText, p.neutralListener);
        }
        dialog.setCancelable(p.cancelable);
        if (p.cancelable) dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(p.onCancelListener);
        dialog.setOnDismissListener(p.onDismissListener);
        return dialog;
    }

    public final AlertDialog3 show() {
        AlertDialog3 dialog = create();
        dialog.show();
        return dialog;
    }

    private ListView createList(AlertDialog3 dialog) {
        DialogParams p = params;
        ListView list = new ListView(context);
        boolean multiChoice = p.checkedItems != null;
        list.setAdapter(new ArrayAdapter<>(context, multiChoice
                ? android.R.layout.simple_list_item_multiple_choice
                : p.singleChoice
                ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_1, android.R.id.text1, p.items));
        if (p.singleChoice) {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            if (p.checkedItem >= 0) list.setItemChecked(p.checkedItem, true);
        }
        if (multiChoice) {
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            for (int i = 0; i < p.checkedItems.length && i < p.items.length; i++) {
                list.setItemChecked(i, p.checkedItems[i]);
            }
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (multiChoice) {
                boolean checked = list.isItemChecked(position);
                if (position < p.checkedItems.length) p.checkedItems[position] = checked;
                if (p.multiChoiceListener != null) p.multiChoiceListener.onClick(dialog, position, checked);
                return;
            }
            if (p.itemListener != null) p.itemListener.onClick(dialog, position);
            if (!p.singleChoice) dialog.dismiss();
        });
        return list;
    }
}
