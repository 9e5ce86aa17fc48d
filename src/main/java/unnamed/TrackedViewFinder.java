/*
 * Searches the views registered in viewMap depth-first, visiting each view's children from last to
 * first before the view itself. A registered view whose tag list under the given id is not empty
 * ends the search with the exception from TagErrors.create. Otherwise the search returns null.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class TrackedViewFinder {
    public static final ArrayList pool = new ArrayList<>();
    public WeakHashMap viewMap;
    public SparseArray sparseTags;
    public WeakReference rootRef;

    public final View findTrackedView(View rootView) {
        WeakHashMap wh = this.viewMap;
        // Views missing from viewMap stop the descent, including a null map, so unregistered
        // subtrees are never inspected.
        if (wh != null && wh.containsKey(rootView)) {
            if (rootView instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) rootView;
                int childCount = vg.getChildCount();
                for (int i = childCount - 1; i >= 0; i--) {
                    View child = vg.getChildAt(i);
                    View trackedChild = findTrackedView(child);
                    if (trackedChild != null) {
                        return trackedChild;
                    }
                }
            }

            // The list stored as this view's tag under that id is read, and a non-empty list is
            // reported with its last index and the list itself.
            ArrayList subtree = (ArrayList) rootView.getTag(2131363324);
            if (subtree != null) {
                int lastIndex = subtree.size() - 1;
                if (lastIndex >= 0) {
                    throw TagErrors.create(lastIndex, subtree);
                }
            }
        }
        return null;
    }
}
