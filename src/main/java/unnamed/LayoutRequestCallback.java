/*
 * When the pending animation completes, clears the controller's pendingAnimation and then requests
 * a new layout of its view.
 */
package unnamed;

public final class LayoutRequestCallback extends CompletionCallback {
    public final LayoutController controller;

    public LayoutRequestCallback(LayoutController layoutController) {
        this.controller = layoutController;
    }

    @Override
    public final void onComplete() {
        LayoutController layoutController = this.controller;
        layoutController.pendingAnimation = null;
        layoutController.view.requestLayout();
    }
}
