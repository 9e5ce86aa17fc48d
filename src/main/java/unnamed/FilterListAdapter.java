/*
 * RecyclerView adapter for a filter list whose row count and colors come from static
 * FilterListStyle values. onCreateViewHolder inflates each row and styles its title, icon and
 * background from those values. It also attaches a nested RecyclerView to each row.
 * onBindViewHolder sets nothing, so each row shows only what creation set up.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.selvitro.BVRUltimate.R;

public final class FilterListAdapter extends RecyclerView.Adapter {

  @Override
  public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int i) {
  }

  @Override
  public final int getItemCount() {
    // The row count is read on each call from the shared static FilterListStyle.items.
    return FilterListStyle.items.size();
  }

  @Override
  public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
    // only for layout params.
    View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filter, viewGroup, false);
    FilterViewHolder filterViewHolder = new FilterViewHolder(inflate);
    filterViewHolder.title = (TextView) inflate.findViewById(R.id.filterName);
    ((TextView) inflate.findViewById(R.id.filterThumbnail)).setVisibility(4);
    RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.relativeLayout);
    TextView textView = (TextView) inflate.findViewById(R.id.filterIcon);
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so each style
    // color must be a valid color string.
    filterViewHolder.title.setTextColor(Color.parseColor(FilterListStyle.textColor));
    filterViewHolder.title.setTextSize(FilterListStyle.textSize);
    textView.setBackgroundColor(Color.parseColor(FilterListStyle.accentColor));
    relativeLayout.setBackgroundColor(Color.parseColor(FilterListStyle.backgroundColor));
    RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.extendedList);
    filterViewHolder.list = recyclerView;

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(inflate.getContext(), 1, false);
    recyclerView.setLayoutManager(linearLayoutManager);
    // This horizontal manager (orientation 0) replaces the vertical one set just above, so the
    // nested list lays out horizontally.
    filterViewHolder.list.setLayoutManager(new LinearLayoutManager(inflate.getContext(), 0, false));
    return filterViewHolder;
  }
}
