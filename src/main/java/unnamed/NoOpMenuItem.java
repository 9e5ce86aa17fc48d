/*
 * MenuItem whose methods ignore their arguments and store nothing. Setters return null, getters
 * return null, zero or the null char, and each boolean query or action returns false. Because no
 * state is kept, every call gives the same result no matter what was called before it.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class NoOpMenuItem implements MenuItem {
    /**
     * Setters return null instead of this item, so no call can be chained on the result;
     * setTitle(t).setIcon(d), for example, would dereference null.
     */
    @Override
    public final MenuItem setActionProvider(ActionProvider actionProvider) {
        return null;
    }

    @Override
    public final MenuItem setActionView(int i) {
        return null;
    }

    @Override
    public final MenuItem setActionView(View view) {
        return null;
    }

    @Override
    public final MenuItem setAlphabeticShortcut(char c) {
        return null;
    }

    @Override
    public final MenuItem setCheckable(boolean z) {
        return null;
    }

    @Override
    public final MenuItem setChecked(boolean z) {
        return null;
    }

    @Override
    public final MenuItem setEnabled(boolean z) {
        return null;
    }

    @Override
    public final MenuItem setIcon(int i) {
        return null;
    }

    @Override
    public final MenuItem setIcon(Drawable drawable) {
        return null;
    }

    @Override
    public final MenuItem setIntent(Intent intent) {
        return null;
    }

    @Override
    public final MenuItem setNumericShortcut(char c) {
        return null;
    }

    @Override
    public final MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener onActionExpandListener) {
        return null;
    }

    @Override
    public final MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener onMenuItemClickListener) {
        return null;
    }

    @Override
    public final MenuItem setShortcut(char c, char c2) {
        return null;
    }

    /**
     * The only void setter, so it does nothing at all and has no result to return.
     */
    @Override
    public final void setShowAsAction(int i) {
    }

    @Override
    public final MenuItem setShowAsActionFlags(int i) {
        return null;
    }

    @Override
    public final MenuItem setTitle(int i) {
        return null;
    }

    @Override
    public final MenuItem setTitle(CharSequence charSequence) {
        return null;
    }

    @Override
    public final MenuItem setTitleCondensed(CharSequence charSequence) {
        return null;
    }

    @Override
    public final MenuItem setVisible(boolean z) {
        return null;
    }

    /**
     * Both action-view calls return false, meaning no expand or collapse happened, and
     * isActionViewExpanded also reports false.
     */
    @Override
    public final boolean collapseActionView() {
        return false;
    }

    @Override
    public final boolean expandActionView() {
        return false;
    }

    @Override
    public final ActionProvider getActionProvider() {
        return null;
    }

    @Override
    public final View getActionView() {
        return null;
    }

    /**
     * Both shortcut getters return the char with code 0, so no shortcut is ever reported.
     */
    @Override
    public final char getAlphabeticShortcut() {
        return (char) 0;
    }

    /**
     * Group id, item id and order are all 0, whatever was passed to any setter.
     */
    @Override
    public final int getGroupId() {
        return 0;
    }

    @Override
    public final Drawable getIcon() {
        return null;
    }

    @Override
    public final Intent getIntent() {
        return null;
    }

    @Override
    public final int getItemId() {
        return 0;
    }

    @Override
    public final ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    @Override
    public final char getNumericShortcut() {
        return (char) 0;
    }

    @Override
    public final int getOrder() {
        return 0;
    }

    @Override
    public final SubMenu getSubMenu() {
        return null;
    }

    /**
     * Title and condensed title are both null, so code that displays this item must handle a null
     * title.
     */
    @Override
    public final CharSequence getTitle() {
        return null;
    }

    @Override
    public final CharSequence getTitleCondensed() {
        return null;
    }

    @Override
    public final boolean hasSubMenu() {
        return false;
    }

    @Override
    public final boolean isActionViewExpanded() {
        return false;
    }

    @Override
    public final boolean isCheckable() {
        return false;
    }

    @Override
    public final boolean isChecked() {
        return false;
    }

    /**
     * Reports disabled even after setEnabled(true), because that setter keeps nothing.
     */
    @Override
    public final boolean isEnabled() {
        return false;
    }

    /**
     * Reports hidden even after setVisible(true), for the same reason.
     */
    @Override
    public final boolean isVisible() {
        return false;
    }
}
