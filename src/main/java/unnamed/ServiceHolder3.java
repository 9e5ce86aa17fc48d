package unnamed;

public final class ServiceHolder3 implements ScheduleEditListener
{
    public final ScheduleFragment delegate;
    
    /**
     * Only keeps the given ScheduleFragment reference; nothing else is set up.
     */
    public ServiceHolder3(final ScheduleFragment delegate) {
        this.delegate = delegate;
    }

    /**
     * A schedule is edited on the schedule screen, which opens empty; the old entry stays until it
     * is deleted.
     */
    @Override
    public void onEdit(int position) {
        delegate.showNextFragment();
    }
}
