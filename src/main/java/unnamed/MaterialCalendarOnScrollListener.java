/*
 * Keeps a MaterialCalendarFragment's selected item, month text and month in step with its
 * RecyclerView as the user scrolls. With a snap helper, the selection is settled only when
 * scrolling stops, from the snapped view. Without one, each scroll event sets the selection
 * directly.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class MaterialCalendarOnScrollListener extends ScrollListener {
    public final MaterialCalendarFragment fragment;
    public final com.google.android.material.datepicker.e adapter;

    
    public MaterialCalendarOnScrollListener(MaterialCalendarFragment materialCalendarFragment,
                                            com.google.android.material.datepicker.e adapter) {
        this.fragment = materialCalendarFragment;
        this.adapter = adapter;
    }


    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 0 is RecyclerView's idle scroll state; other states are ignored here.
        if (newState == 0) {
            MaterialCalendarFragment fragment = this.fragment;
            SnapHelperCompat snapHelperCompat = fragment.snapHelper;
            if (snapHelperCompat != null) {
                View findSnapView = snapHelperCompat.findSnapView((LinearLayoutManager) fragment.recyclerView.getLayoutManager());
                if (findSnapView != null) {
                    androidx.recyclerview.widget.g viewHolder = RecyclerView.N(findSnapView);
                    // -1 means the snapped view has no view holder; in that case only refreshState
                    // runs.
                    int position = -1;
                    if (viewHolder != null) {
                        position = viewHolder.getAbsoluteAdapterPosition();
                    }
                    if (position != -1) {
                        com.google.android.material.datepicker.e adapter = this.adapter;
                        fragment.selectedItem = adapter.e(position);
                        fragment.monthText.setText(adapter.e(position).d());
                        fragment.setMonth(position);
                    }
                }
                // Runs whenever a snap helper exists, even if no view snapped or the position was
                // -1.
                fragment.refreshState();
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int position;
        MaterialCalendarFragment fragment = this.fragment;
        RecyclerView recyclerView2 = fragment.recyclerView;
        // A negative dx takes the position from a1; any other dx takes it from b1.
        if (dx < 0) {
            position = ((LinearLayoutManager) recyclerView2.getLayoutManager()).a1();
        } else {
            position = ((LinearLayoutManager) recyclerView2.getLayoutManager()).b1();
        }
        SnapHelperCompat snapHelperCompat = fragment.snapHelper;
        com.google.android.material.datepicker.e adapter = this.adapter;
        if (snapHelperCompat == null) {
            // With a snap helper the selection waits for the idle state, but the month text and
            // setMonth still follow every scroll event.
            fragment.selectedItem = adapter.e(position);
        }
        fragment.monthText.setText(adapter.e(position).d());
        fragment.setMonth(position);
    }
}
