/*
 * Routes item clicks, clicks, long clicks and popup dismissal for an ActivityChooserView through
 * one object that holds the view. Clicks are matched by identity against views held by the
 * chooser. On dismissal, it first notifies the chooser's own dismiss listener, if one is set. It
 * then walks from the chooser's provider to the presenter's menu and closes that menu, stopping
 * quietly at any null link.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ActivityChooserView;

/**
 * Implementing all four interfaces lets a single instance be registered for every chooser
 * callback.
 */
public final class ChooserViewListener implements AdapterView.OnItemClickListener, View.OnClickListener, View.OnLongClickListener, PopupWindow.OnDismissListener {
    public final ActivityChooserView chooserView;

    public ChooserViewListener(ActivityChooserView activityChooserView) {
        this.chooserView = activityChooserView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ((ChooserListAdapter) adapterView.getAdapter()).getClass();
        ActivityChooserView activityChooserView = this.chooserView;
        activityChooserView.a();
        activityChooserView.a.getClass();
        throw null;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityChooserView activityChooserView = this.chooserView;
        ChooserListAdapter dataModel = activityChooserView.a;
        if (view == activityChooserView.f) {
            activityChooserView.a();
            dataModel.getClass();
            throw null;
        } else if (view != activityChooserView.d) {
            throw new IllegalArgumentException();
        } else {
            dataModel.getClass();
            throw new IllegalStateException("No data model. Did you call #setDataModel?");
        }
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        ActivityChooserView activityChooserView = this.chooserView;
        // Any view other than the one held in f is rejected with IllegalArgumentException.
        if (view == activityChooserView.f) {
            activityChooserView.a.getClass();
            throw null;
        }
        throw new IllegalArgumentException();
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        ActivityChooserView activityChooserView = this.chooserView;
        PopupWindow.OnDismissListener onDismissListener = activityChooserView.j;
        // The chooser's external dismiss listener runs before the menu is closed.
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
        ChooserProvider provider = activityChooserView.g;
        // The provider, its presenter and the presenter's menu may each be null, and any missing
        // link skips the close.
        if (provider != null) {
            OverflowPresenter presenter = provider.visibilityListener;
            if (presenter != null) {
                MenuModel menu = presenter.menu;
                if (menu != null) {
                    menu.close(false);
                }
            }
        }
    }
}
