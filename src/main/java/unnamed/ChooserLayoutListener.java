/*
 * Keeps an ActivityChooserView's popup list in step with the view after each layout pass, but only
 * while b() holds. If the view is no longer shown, the popup is dismissed. Otherwise the popup is
 * shown again and, when a provider, its presenter and that presenter's callback are all present,
 * the callback is handed the presenter's menu.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.appcompat.widget.ActivityChooserView;

public final class ChooserLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ActivityChooserView chooserView;

    public ChooserLayoutListener(ActivityChooserView activityChooserView) {
        chooserView = activityChooserView;
    }

    @Override
    public final void onGlobalLayout() {
        ActivityChooserView activityChooserView = chooserView;
        if (activityChooserView.b()) {
            if (!activityChooserView.isShown()) {
                activityChooserView.getListPopupWindow().dismiss();
                return;
            }
            activityChooserView.getListPopupWindow().show();
            ChooserActionProvider provider = activityChooserView.g;
            // Each link from provider to presenter to callback may be null, and a missing link
            // ends the work after the popup has been shown.
            if (provider == null) {
                return;
            }
            PopupPresenter presenter = provider.visibilityListener;
            if (presenter == null) {
                return;
            }
            SelectionListener callback = presenter.callback;
            if (callback != null) {
                callback.onSelected(presenter.menu);
            }
        }
    }
}
