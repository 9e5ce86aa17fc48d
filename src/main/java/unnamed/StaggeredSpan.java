/*
 * Keeps an ordered list of views for a StaggeredGridLayoutManager, together with cached start and
 * end offsets. Integer.MIN_VALUE marks an offset as not yet computed. getStartOffset and
 * getEndOffset fill the caches lazily from the first and last view, return the caller's fallback
 * for an empty list, and clear resets the list and both caches. The visibility and focus searches
 * walk the list forward or backward, and the manager's w flag reverses which end counts as first.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

public final class StaggeredSpan {
    public final ArrayList views;
    public int cachedStart;
    public int cachedEnd;
    public int deletedSize;
    public final int index;
    public final StaggeredGridLayoutManager layoutManager;

    public StaggeredSpan(StaggeredGridLayoutManager staggeredGridLayoutManager, int index) {
        this.layoutManager = staggeredGridLayoutManager;
        this.views = new ArrayList();
        // Integer.MIN_VALUE is the not-yet-computed marker, so a real offset equal to it would be
        // recomputed on every call.
        this.cachedStart = Integer.MIN_VALUE;
        this.cachedEnd = Integer.MIN_VALUE;
        this.deletedSize = 0;
        this.index = index;
    }

    public final void calculateCachedEnd() {
        // getEndOffset only calls this after checking that views is not empty.
        View view = (View) ListAccessor.getFromEnd(1, this.views);
        StaggeredLayoutParams staggeredLayoutParams = (StaggeredLayoutParams) view.getLayoutParams();
        this.cachedEnd = this.layoutManager.r.b(view);
        staggeredLayoutParams.getClass();
    }

    public final void clear() {
        this.views.clear();
        this.cachedStart = Integer.MIN_VALUE;
        this.cachedEnd = Integer.MIN_VALUE;
        this.deletedSize = 0;
    }

    public final int findFirstVisiblePosition() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = this.layoutManager;
        // With w set, the search starts at the last view and moves toward index 0; otherwise it
        // starts at index 0.
        if (staggeredGridLayoutManager.w) {
            return findPartiallyVisiblePosition(this.views.size() - 1, -1);
        }
        return findPartiallyVisiblePosition(0, this.views.size());
    }

    public final int findLastVisiblePosition() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = this.layoutManager;
        if (staggeredGridLayoutManager.w) {
            return findPartiallyVisiblePosition(0, this.views.size());
        }
        return findPartiallyVisiblePosition(this.views.size() - 1, -1);
    }

    /** Returns the adapter position of the first view between the bounds that is only partly visible, or -1. */
    public final int findPartiallyVisiblePosition(int from, int to) {
        StaggeredGridLayoutManager staggeredGridLayoutManager = this.layoutManager;
        int paddedStart = staggeredGridLayoutManager.r.k();
        int paddedEnd = staggeredGridLayoutManager.r.g();
        // The to bound is exclusive, so from = size - 1 and to = -1 walks backward down to index
        // 0.
        int step = to > from ? 1 : -1;
        for (; from != to; from += step) {
            View view = (View) this.views.get(from);
            int viewStart = staggeredGridLayoutManager.r.e(view);
            int viewEnd = staggeredGridLayoutManager.r.b(view);
            boolean startsBeforeEnd = viewStart <= paddedEnd;
            boolean endsAfterStart = viewEnd >= paddedStart;
            // Matches a view that overlaps the range from paddedStart to paddedEnd without lying
            // wholly inside it. For example, with the range 0 to 1000, a view spanning -50 to 200
            // is returned, while one spanning 100 to 300 is skipped.
            if (startsBeforeEnd && endsAfterStart && (viewStart < paddedStart || viewEnd > paddedEnd)) {
                return androidx.recyclerview.widget.e.R(view);
            }
        }
        return -1;
    }

    public final View findOneVisibleView(int position, int direction) {
        StaggeredGridLayoutManager staggeredGridLayoutManager = this.layoutManager;
        View found = null;
        // A direction of -1 scans from index 0 upward, and any other value scans from the end
        // downward.
        if (direction == -1) {
            int size = this.views.size();
            int i = 0;
            while (i < size) {
                View candidate = (View) this.views.get(i);
                // The scan stops at the first view whose adapter position reaches the target, with
                // the side of the comparison set by w, or at the first view with nothing
                // focusable. The result is the last view passed before stopping, or null when the
                // first view already stops it.
                if (staggeredGridLayoutManager.w && androidx.recyclerview.widget.e.R(candidate) <= position) {
                    break;
                }
                if (!staggeredGridLayoutManager.w && androidx.recyclerview.widget.e.R(candidate) >= position) {
                    break;
                }
                if (!candidate.hasFocusable()) {
                    break;
                }
                i++;
                found = candidate;
            }
            return found;
        }
        // Mirror of the scan above, with both position comparisons reversed to walk from the last
        // view back toward index 0.
        int i = this.views.size() - 1;
        while (i >= 0) {
            View candidate = (View) this.views.get(i);
            if (staggeredGridLayoutManager.w && androidx.recyclerview.widget.e.R(candidate) >= position) {
                break;
            }
            if (!staggeredGridLayoutManager.w && androidx.recyclerview.widget.e.R(candidate) <= position) {
                break;
            }
            if (!candidate.hasFocusable()) {
                break;
            }
            i--;
            found = candidate;
        }
        return found;
    }

    public final int getEndOffset(int fallback) {
        int cached = this.cachedEnd;
        if (cached != Integer.MIN_VALUE) {
            return cached;
        }
        // For an empty list, the fallback is returned without being cached, so the offset is
        // computed once views are added.
        if (this.views.size() == 0) {
            return fallback;
        }
        calculateCachedEnd();
        return this.cachedEnd;
    }

    public final int getStartOffset(int fallback) {
        int cached = this.cachedStart;
        if (cached != Integer.MIN_VALUE) {
            return cached;
        }
        // As in getEndOffset, the fallback is not stored, so the cache stays unset while the list
        // is empty.
        if (this.views.size() == 0) {
            return fallback;
        }
        View view = (View) this.views.get(0);
        StaggeredLayoutParams staggeredLayoutParams = (StaggeredLayoutParams) view.getLayoutParams();
        this.cachedStart = this.layoutManager.r.e(view);
        staggeredLayoutParams.getClass();
        return this.cachedStart;
    }
}
