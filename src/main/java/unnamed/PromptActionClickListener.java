package unnamed;

import android.view.View;

/** A button of the watch update prompt: runs its action. */
public final class PromptActionClickListener implements View.OnClickListener {
    public final String label;
    public final Runnable action;

    public PromptActionClickListener(String label, Runnable action) {
        this.label = label;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.run();
    }
}
