package unnamed;

import android.view.View;

/** The delete button of a schedule row; the position is the one the row was bound with. */
public final class NegativeButtonClickListener implements View.OnClickListener {
    public final ScheduleAdapter adapter;
    public final int position;

    public NegativeButtonClickListener(ScheduleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.deleteListener.onDelete(position);
    }
}
