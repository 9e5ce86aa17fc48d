/*
 * Menu presenter bound to a Toolbar that expands a menu item's action view into the toolbar and
 * collapses it again. j() moves toolbar.h and the item's action view into the toolbar, parks every
 * other child except toolbar.a in toolbar.E, and records the item as expanded. d() undoes this by
 * firing the collapse callback, removing both views, re-adding the parked children and clearing
 * the state. k() switches menus after passing any expanded item to the old menu's d(), and h()
 * collapses the expanded item once it no longer appears in the current menu. The remaining
 * presenter methods do nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public final class ToolbarMenuPresenter implements p89 {
    public t79 menu;
    /**
     * Holds the item whose action view is currently expanded; j() sets it, d() clears it, and it
     * is null when nothing is expanded.
     */
    public c89 expandedItem;
    public final Toolbar toolbar;

    public ToolbarMenuPresenter(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final int getId() {
        return 0;
    }

    @Override
    public final void b(t79 menu, boolean z) {
    }

    @Override
    public final void e(Parcelable parcelable) {
    }

    @Override
    public final Parcelable g() {
        return null;
    }

    @Override
    public final boolean c(gdd subMenu) {
        return false;
    }

    @Override
    public final void h(boolean z) {
        if (this.expandedItem != null) {
            t79 menu = this.menu;
            if (menu != null) {
                // Items are compared by identity; if the expanded item is still in the menu it
                // stays expanded, and if there is no menu it is collapsed.
                int size = menu.f.size();
                for (int i = 0; i < size; i++) {
                    if (this.menu.getItem(i) == this.expandedItem) {
                        return;
                    }
                }
            }
            d(this.expandedItem);
        }
    }

    @Override
    public final void k(Context context, t79 menu) {
        c89 item;
        t79 oldMenu = this.menu;
        if (!(oldMenu == null || (item = this.expandedItem) == null)) {
            oldMenu.d(item);
        }
        this.menu = menu;
    }

    @Override
    public final boolean j(c89 item) {
        Toolbar toolbar = this.toolbar;
        toolbar.c();
        // The view is first removed from any other parent, because an Android view can have only
        // one parent and addView would otherwise fail.
        ViewParent parent = toolbar.h.getParent();
        if (parent != toolbar) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(toolbar.h);
            }
            toolbar.addView(toolbar.h);
        }
        View actionView = toolbar.i = item.getActionView();
        this.expandedItem = item;
        ViewParent parent2 = actionView.getParent();
        if (parent2 != toolbar) {
            if (parent2 instanceof ViewGroup) {
                ((ViewGroup) parent2).removeView(toolbar.i);
            }
            syd layoutParams = Toolbar.h();
            layoutParams.a = (toolbar.n & 112) | 8388611;
            // Setting b to 2 marks the action view so the removal loop below keeps it in the
            // toolbar.
            layoutParams.b = 2;
            toolbar.i.setLayoutParams(layoutParams);
            toolbar.addView(toolbar.i);
        }
        // The loop walks backwards so that removeViewAt does not shift indices it has yet to
        // visit; children A, B, C are parked in E as C, B, A.
        for (int childCount = toolbar.getChildCount() - 1; childCount >= 0; childCount--) {
            View childAt = toolbar.getChildAt(childCount);
            if (((syd) childAt.getLayoutParams()).b != 2 && childAt != toolbar.a) {
                toolbar.removeViewAt(childCount);
                toolbar.E.add(childAt);
            }
        }
        toolbar.requestLayout();
        item.C = true;
        item.n.r(false);
        View expandedView = toolbar.i;
        if (expandedView instanceof m53) {
            ((m53) expandedView).onActionViewExpanded();
        }
        toolbar.w();
        return true;
    }

    @Override
    public final boolean i() {
        return false;
    }

    @Override
    public final boolean d(c89 item) {
        Toolbar toolbar = this.toolbar;
        View actionView = toolbar.i;
        if (actionView instanceof m53) {
            ((m53) actionView).onActionViewCollapsed();
        }
        toolbar.removeView(toolbar.i);
        toolbar.removeView(toolbar.h);
        toolbar.i = null;
        ArrayList arrayList = toolbar.E;
        // Re-adding from the end of E restores the original order: the parked C, B, A go back as
        // A, B, C.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            toolbar.addView((View) arrayList.get(size));
        }
        // E is cleared so the next expansion starts with an empty list.
        arrayList.clear();
        this.expandedItem = null;
        toolbar.requestLayout();
        item.C = false;
        item.n.r(false);
        toolbar.w();
        return true;
    }
}
