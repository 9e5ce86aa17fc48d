/*
 * Launches a coroutine on a scope built from the given dispatcher. The coroutine runs
 * ConstraintsListenTask with the tracker, the flag source and the listener, and the launched
 * handle is returned to the caller.
 */
package unnamed;

public abstract class WorkConstraintsTrackerKt {

    public static final String TAG = LogManager.tagWithPrefix("WorkConstraintsTracker");

    public static final ErrorReporter6 listen(final ConstraintsTracker control, final FlagSource workSpec, final DispatcherSource dispatcher, final ConstraintListener listener) {
        return CoroutineLauncher.launch(ViewUtils.createScope(dispatcher), null, null, new ConstraintsListenTask(control, workSpec, listener, null), 3);
    }
}
