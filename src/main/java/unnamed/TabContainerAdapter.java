/*
 * List adapter over the tab container's tab layout. The count comes from the layout's children,
 * and each position's id is the position itself. getItem casts the child at that position to
 * ActionBarTabView and returns null. getView reaches throw null on both the new-view and the reuse
 * path.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.ScrollingTabContainerView;

public final class TabContainerAdapter
extends BaseAdapter {
    public final ScrollingTabContainerView tabContainer;

    public TabContainerAdapter(ScrollingTabContainerView scrollingTabContainerView) {
        this.tabContainer = scrollingTabContainerView;
    }

    @Override
    public final int getCount() {
        return this.tabContainer.mTabLayout.getChildCount();
    }

    @Override
    public final Object getItem(int position) {
        ((ActionBarTabView) this.tabContainer.mTabLayout.getChildAt(position)).getClass();
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so an id moves to a different tab when tabs are added or removed.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            this.getItem(position);
            Context context = this.tabContainer.getContext();
            new ActionBarTabView(this.tabContainer, context);
            throw null;
        }
        ActionBarTabView tabView = (ActionBarTabView) view;
        this.getItem(position);
        throw null;
    }
}
