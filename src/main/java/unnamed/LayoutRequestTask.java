/*
 * Callback that, when its pending layout is cleared, drops the owner's stored pending callback and
 * asks the owner's view to lay itself out again.
 */
package unnamed;

public final class LayoutRequestTask extends ActionModeCallback {

    public final LayoutOwner layoutOwner;

    public LayoutRequestTask(LayoutOwner layoutOwner) {
        this.layoutOwner = layoutOwner;
    }

    @Override
    public final void clearPendingLayout() {
        LayoutOwner layoutOwner = this.layoutOwner;
        layoutOwner.pendingCallback = null;
        layoutOwner.view.requestLayout();
    }
}
