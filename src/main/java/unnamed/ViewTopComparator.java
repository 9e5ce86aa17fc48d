/*
 * Orders Views by their top edge, so a view with top 10 sorts before one with top 40.
 */
package unnamed;

import android.view.View;

import java.util.Comparator;

public final class ViewTopComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ((View)first).getTop() - ((View)second).getTop();
    }
}
