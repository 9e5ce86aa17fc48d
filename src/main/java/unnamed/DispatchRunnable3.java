/*
 * Runnable that, when run, passes its stored event to the dispatcher's dispatch method together
 * with UnitObject.INSTANCE.
 */
package unnamed;

public final class DispatchRunnable3 implements Runnable {
    public final TransformScope dispatcher;
    public final LongWrapper event;

    public DispatchRunnable3(TransformScope dispatcher, LongWrapper event) {
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public void run() {
        dispatcher.dispatch(event, UnitObject.INSTANCE);
    }
}
