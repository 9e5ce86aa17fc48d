package unnamed;

import org.json.JSONObject;

import java.util.Comparator;

/** Orders stored schedules by RecordScheduleFragment.getSortTimestamp, the next one first. */
public final class SortComparator implements Comparator<JSONObject> {
    public final RecordScheduleFragment fragment;

    public SortComparator(RecordScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(JSONObject a, JSONObject b) {
        return Long.compare(fragment.getSortTimestamp(a), fragment.getSortTimestamp(b));
    }
}
