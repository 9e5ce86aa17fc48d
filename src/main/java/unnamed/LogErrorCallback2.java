/*
 * Logs an error for a Throwable argument and returns the unit instance.
 */
package unnamed;

public final class LogErrorCallback2 implements ContextInvoker {

    @Override
    public final Object invoke(Object value) {
        Throwable error = (Throwable) value;
        AppLogger.error("");
        return UnitObject.INSTANCE;
    }
}
