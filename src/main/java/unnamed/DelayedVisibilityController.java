package unnamed;

/**
 * Makes the target view visible when the callback starts. At the end it applies the stored
 * visibility, unless onCancel ran first.
 */
public final class DelayedVisibilityController extends ActionModeCallback {
    public final VisibilityTarget target;
    public final byte hiddenVisibility;
    public boolean cancelled;

    public DelayedVisibilityController(VisibilityTarget target, int hiddenVisibility) {
        this.target = target;
        // Stored as a byte, which holds the View visibility constants 0, 4 and 8 without loss.
        this.hiddenVisibility = (byte)hiddenVisibility;
        this.cancelled = false;
    }

    @Override // unnamed.ActionModeCallback
    public final void onCancel() {
        this.cancelled = true;
    }

    @Override // unnamed.ActionModeCallback
    public final void onStart() {
        // 0 is View.VISIBLE.
        this.target.view.setVisibility(0);
    }

    @Override // unnamed.ActionModeCallback
    public final void onEnd() {
        // A cancelled run skips the final change, so the view stays visible.
        if (!this.cancelled) {
            this.target.view.setVisibility(this.hiddenVisibility);
        }
    }
}
