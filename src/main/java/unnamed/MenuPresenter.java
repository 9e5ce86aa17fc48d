/*
 * Contract for a presenter of a menu host: set up with a context and menu, it handles sub-menu and
 * close events, expands or collapses items, and saves state as a Parcelable.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;

public interface MenuPresenter {

    void initialize(Context context, MenuHost menu);

    void updateMenuViews(boolean cleared);

    void setCallback(SelectionListener callback);

    boolean onSubMenuSelected(SubMenuHost subMenu);

    void onMenuClosed(MenuHost menu, boolean allMenusAreClosing);

    boolean flagActionItems();

    boolean expandItem(HoveredItem item);

    boolean collapseItem(HoveredItem item);

    int getId();

    Parcelable saveState();

    void restoreState(Parcelable state);
}
