/*
 * Failure callback that re-enables the owning activity's action button and shows an error saying
 * that applying the filter failed.
 */
package unnamed;

public final class FilterFailureRunnable implements Runnable {

    public final FilterApplyTask owner;

    public FilterFailureRunnable(FilterApplyTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.actionButton.setEnabled(true);
        owner.activity.showError("Applying Filter failed");
    }
}
