package unnamed;

import android.view.View;

/** The edit button of a schedule row; the position is the one the row was bound with. */
public final class PositiveButtonClickListener implements View.OnClickListener {
    public final ScheduleAdapter adapter;
    public final int position;

    public PositiveButtonClickListener(ScheduleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.editListener.onEdit(position);
    }
}
