package unnamed;

public final class ServiceHolder3
{
    public final ScheduleFragment delegate;
    
    /**
     * Only keeps the given ScheduleFragment reference; nothing else is set up.
     */
    public ServiceHolder3(final ScheduleFragment delegate) {
        this.delegate = delegate;
    }
}
