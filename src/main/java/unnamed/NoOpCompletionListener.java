/*
 * A dispatcher that runs each task at once on the calling thread and ignores both the context and
 * the canRunDirect flag.
 */
package unnamed;

public final class NoOpCompletionListener implements Dispatcher3 {

    @Override
    public void dispatch(
            final DispatchTask runnable,
            DispatchContext context, boolean canRunDirect) {
        runnable.run();
    }
}
