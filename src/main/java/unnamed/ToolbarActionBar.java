/*
 * Action bar backed by a Toolbar. The constructor wraps the toolbar in an hzd, installs the window
 * callback and menu item click listener, and sets the title when the wrapper's g flag is false.
 * Display options are bit flags in the wrapper's field b, and the bit with value 8 gates whether
 * titles reach the toolbar. Menu invalidation is deferred by posting the xyd task on the next
 * animation frame. r() attaches presenter and menu-builder callbacks to the toolbar once, then
 * returns its menu for shortcut handling.
 */
package unnamed;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ToolbarActionBar extends m6 {

    public final tr b;
    public final xyd h;
    public final ArrayList g;
    public final hzd a;
    public final ConfigHolder2 c;
    public boolean f;
    public boolean d;
    public boolean e;

    public ToolbarActionBar(Toolbar toolbar, CharSequence title, tr windowCallback) {
        this.g = new ArrayList();
        this.h = new xyd(this);
        yyd itemClickListener = new yyd(this);
        this.a = new hzd(toolbar, false);
        // getClass() serves as a null check, so a null callback throws NullPointerException here
        // before anything else stores it.
        windowCallback.getClass();
        this.b = windowCallback;
        this.a.k = windowCallback;
        toolbar.setOnMenuItemClickListener(itemClickListener);
        boolean titleSet = this.a.g;
        hzd wrapper = this.a;
        if (!titleSet) {
            wrapper.h = title;
            // The title is stored even when hidden; it is pushed to the toolbar only when the bit
            // with value 8 in the display flags is set.
            if ((wrapper.b & 8) != 0) {
                wrapper.a.setTitle(title);
                if (wrapper.g) {
                    dwe.q(wrapper.a.getRootView(), title);
                }
            }
        }
        this.c = new ConfigHolder2(this);
    }

    @Override
    public final boolean a() {
        l7 presenter;
        ActionMenuView actionMenuView = this.a.a.a;
        if (actionMenuView != null && (presenter = actionMenuView.t) != null && presenter.l()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean b() {
        HoveredItem item;
        HoveredItem expanded;
        HoveredItem target;
        ToolbarMenuPresenter actionMenuPresenter = this.a.a.M;
        // Collapses the expanded action view if the toolbar's menu presenter has one and returns
        // true; false means there was nothing to collapse.
        if (actionMenuPresenter != null && (expanded = actionMenuPresenter.expandedItem) != null) {
            item = expanded;
        } else {
            item = null;
        }
        if (item != null) {
            if (item == null) {
                target = null;
            } else {
                target = item;
            }
            if (target != null) {
                item.collapseActionView();
            }
            return true;
        }
        return false;
    }

    @Override
    public final void c(boolean visible) {
        // Repeated calls with the same value return early, so listeners are considered only on a
        // real change.
        if (visible == this.f) {
            return;
        }
        this.f = visible;
        ArrayList listeners = this.g;
        if (listeners.size() <= 0) {
            return;
        }
		throw wyd.a(0, listeners);
    }

    @Override
    public final int d() {
        return this.a.b;
    }

    @Override
    public final Context e() {
        return this.a.a.getContext();
    }

    @Override
    public final boolean f() {
        hzd wrapper = this.a;
        Toolbar toolbar = wrapper.a;
        xyd invalidator = this.h;
        // Removing before posting keeps at most one invalidation pending, so several f() calls
        // within one frame run xyd once.
        toolbar.removeCallbacks(invalidator);
        Toolbar toolbar2 = wrapper.a;
        WeakHashMap viewMap = dwe.a;
        toolbar2.postOnAnimation(invalidator);
        return true;
    }

    @Override
    public final void h() {
        // Cancels any invalidation still pending from f().
        this.a.a.removeCallbacks(this.h);
    }

    @Override
    public final boolean i(int keyCode, KeyEvent keyEvent) {
        Menu menu = r();
        if (menu == null) {
            return false;
        }
        // In KeyCharacterMap, keyboard type 1 is NUMERIC; any other keyboard type switches the
        // menu to qwerty shortcut matching.
        menu.setQwertyMode(KeyCharacterMap.load(keyEvent.getDeviceId()).getKeyboardType() != 1);
        return menu.performShortcut(keyCode, keyEvent, 0);
    }

    @Override
    public final boolean j(KeyEvent keyEvent) {
        // Action 1 is KeyEvent.ACTION_UP, so the menu opens on key release; both down and up
        // events are reported as consumed.
        if (keyEvent.getAction() == 1) {
            k();
        }
        return true;
    }

    @Override
    public final boolean k() {
        return this.a.a.v();
    }

    @Override
    public final void m(boolean enabled) {
        hzd wrapper = this.a;
        // Clears the bit with value 4 by masking with -5 and then sets it with OR 4; for example,
        // flags 9 become 13.
        wrapper.a(4 | wrapper.b & -5);
    }

    @Override
    public final void n() {
        hzd wrapper = this.a;
        // Clears the bit with value 8, the one that gates title updates; for example, flags 13
        // become 5.
        wrapper.a(wrapper.b & -9);
    }

    @Override
    public final void p(CharSequence title) {
        hzd wrapper = this.a;
        // Uses the same gating as the constructor: nothing changes while the wrapper's g flag is
        // set, and the toolbar is updated only when the bit with value 8 is on.
        if (!wrapper.g) {
            Toolbar toolbar = wrapper.a;
            wrapper.h = title;
            if ((wrapper.b & 8) != 0) {
                toolbar.setTitle(title);
                if (wrapper.g) {
                    dwe.q(toolbar.getRootView(), title);
                }
            }
        }
    }

    public final Menu r() {
        boolean initialized = this.e;
        hzd wrapper = this.a;
        // The callbacks are attached once, guarded by e. If the menu view does not exist yet, only
        // the toolbar receives them.
        if (!initialized) {
            zyd presenterCallback = new zyd(this);
            azd menuBuilderCallback = new azd(this);
            Toolbar toolbar = wrapper.a;
            toolbar.N = presenterCallback;
            toolbar.O = menuBuilderCallback;
            ActionMenuView actionMenuView = toolbar.a;
            if (actionMenuView != null) {
                actionMenuView.u = presenterCallback;
                actionMenuView.v = menuBuilderCallback;
            }
            this.e = true;
        }
        Toolbar toolbar2 = wrapper.a;
        return toolbar2.getMenu();
    }
}
