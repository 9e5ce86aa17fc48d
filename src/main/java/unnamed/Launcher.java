/*
 * Wraps value and block in a ScheduledAction with fixed mode and state objects and passes it to
 * scope.schedule with false.
 */
package unnamed;

public abstract class Launcher {
    public static final void launch(TransformScope scope, long value, ContextInvoker block) {
        ScheduledBlock function = ScheduledBlock.INSTANCE;
        scope.schedule(new ScheduledAction(scope, new LongWrapper(value), function, ScheduleMode.INSTANCE, ContinuationStates.PARAM_CLAUSE_0_STATE, (AbstractSuspendLambda) block, null), false);
    }
}
