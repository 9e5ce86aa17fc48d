package unnamed;

/** Told when the edit button of a schedule row is tapped. */
public interface ScheduleEditListener {
    void onEdit(int position);
}
