/*
 * Click handler that hands a prebuilt z6 menu item to the Window.Callback of an hzd holder, but
 * only while that callback is set and the holder's l flag is true. The item is built once, in the
 * constructor, from the holder's view context and its h title.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

public final class OverflowMenuClickListener implements View.OnClickListener {
    
    public final hzd toolbarHolder;
    public final z6 menuItem;

    public OverflowMenuClickListener(hzd holder) {
        toolbarHolder = holder;

        Context ctx = holder.a.getContext();
        CharSequence title = holder.h;

        z6 item = new z6();
        item.e = 4096;
        item.g = 4096;
        item.l = null;
        item.m = null;
        item.n = false;
        item.o = false;
        item.p = 16;
        item.i = ctx;
        item.a = title;

        menuItem = item;
    }

    @Override
    public final void onClick(View v) {
        Window.Callback callback = toolbarHolder.k;
        if (callback != null && toolbarHolder.l) {
            // Feature id 0 and the same z6 instance are passed on every click.
            callback.onMenuItemSelected(0, menuItem);
        }
    }
}
