package unnamed;

/** Told when the delete button of a schedule row is tapped. */
public interface ScheduleDeleteListener {
    void onDelete(int position);
}
