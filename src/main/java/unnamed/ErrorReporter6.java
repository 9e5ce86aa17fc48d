/*
 * Passes every error to ErrorDispatcher with its context and always returns true to mark it
 * handled.
 */
package unnamed;

public class ErrorReporter6 extends ErrorReporterBase {

    @Override
    public final boolean onError(Throwable err) {
        ErrorDispatcher.dispatch(context, err);
        return true;
    }

    public ErrorReporter6(TaskContext context, boolean active) {
        super(context, active);
    }

}
