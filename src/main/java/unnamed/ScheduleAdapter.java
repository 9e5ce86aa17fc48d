/*
 * RecyclerView adapter that lists scheduled clock items, one row each, with edit and delete
 * buttons. onCreateViewHolder inflates the row and stores its three views in the holder.
 * onBindViewHolder builds the label from the item's times and action type. It then attaches click
 * listeners that carry this adapter and the row position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.BVRUltimate.R;

import java.util.ArrayList;
import java.util.Calendar;

import com.selvitro.BVRUltimate.ClockItem;

public
final class ScheduleAdapter extends RecyclerView.Adapter {
    public final ArrayList<ClockItem> items;
    public final ScheduleEditListener editListener;
    public final ScheduleDeleteListener deleteListener;

    public ScheduleAdapter(final ArrayList<ClockItem> items, ScheduleEditListener editListener, ScheduleDeleteListener deleteListener) {
        this.items = items;
        this.editListener = editListener;
        this.deleteListener = deleteListener;

    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ButtonRowViewHolder h = (ButtonRowViewHolder) holder;
            final ClockItem item = items.get(position);
            final int type = item.type;
            final int endMinute = item.minEnd;
            final int endHour = item.hourEnd;
            final int startMinute = item.minStart;
            final int startHour = item.hourStart;
            final int startSecond = item.secStart;

            // Types 1 and 2 have names of their own; any other type, including 0, is shown as
            // video recording.
            String actionName = "Record Video";

            if(type == 1) {
                actionName = "Motion Detection";
            } else if(type == 2) {
                actionName = "Snapshotting";
            }


        // The start time is set on today's date and seconds take part in the check, so an item at
        // 09:30:00 seen at 09:30:05 moves to tomorrow.
        Calendar now = Calendar.getInstance();
        Calendar itemTime = Calendar.getInstance();
        itemTime.set(Calendar.HOUR_OF_DAY, startHour);
        itemTime.set(Calendar.MINUTE, startMinute);
        itemTime.set(Calendar.SECOND, startSecond);
        itemTime.set(Calendar.MILLISECOND, 0);

        if (itemTime.before(now)) {
            // The start time was earlier today -> it must occur tomorrow
            itemTime.add(Calendar.DAY_OF_MONTH, 1);
        }

        // The days differ only when a day was added above, and this also holds at the new year,
        // where 365 or 366 becomes 1.
        boolean isScheduledForTomorrow = itemTime.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR);

        if(isScheduledForTomorrow) {
            // Only the start hour and minute are printed, though seconds took part in the
            // comparison; the end time is printed as stored.
            h.labelView.setText(String.format("Tommorow Start: %02d:%02d, End: %02d:%02d, Type: ", startHour, startMinute, endHour, endMinute).concat(actionName));
        } else {
            h.labelView.setText(String.format("Start: %02d:%02d, End: %02d:%02d, Type: ", startHour, startMinute, endHour, endMinute).concat(actionName));
        }

            // Each bind makes new listeners that hold the position at bind time, so rows must be
            // rebound after the list changes for that index to stay right.
            h.positiveButton.setOnClickListener(new PositiveButtonClickListener(this, position));
            h.negativeButton.setOnClickListener(new NegativeButtonClickListener(this, position));

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clock_item, parent, false);
        ButtonRowViewHolder s = new ButtonRowViewHolder(view);

        s.labelView = view.findViewById(R.id.clockText);
        s.positiveButton = view.findViewById(R.id.editButton);
        s.negativeButton = view.findViewById(R.id.deleteButton);

        return s;

    }

}
