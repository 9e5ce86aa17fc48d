/*
 * Holds a row's label and two buttons; the constructor leaves these fields null, so callers must
 * assign them after construction.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class ButtonRowViewHolder extends RecyclerView.ViewHolder {
    public TextView labelView;
    public MaterialButton negativeButton;
    public MaterialButton positiveButton;

    public ButtonRowViewHolder(View view) {
        super(view);
    }
}
