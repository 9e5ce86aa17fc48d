package unnamed;

import android.view.View;
import android.widget.AdapterView;

/** The record type picked in the schedule editor's dropdown: 0 audio, 1 video, 2 video and audio. */
public final class TypeItemClickListener implements AdapterView.OnItemClickListener {
    public final RecordScheduleFragment fragment;

    public TypeItemClickListener(RecordScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.recordType = position;
        fragment.refreshDisplay();
    }
}
