/*
 * Uncaught-exception handler that first hands the throwable to a reporter, then chains to the
 * handler given as the default. The chaining happens whether reporting returns normally or throws.
 */
package unnamed;

public final class CrashReportingHandler implements Thread.UncaughtExceptionHandler {

    public final Thread.UncaughtExceptionHandler defaultHandler;
    public final ads_mobile_sdk.i24 reporter;

    public CrashReportingHandler(ads_mobile_sdk.i24 reporter,
                                 Thread.UncaughtExceptionHandler defaultHandler) {
        this.reporter = reporter;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Thread.UncaughtExceptionHandler fallbackHandler = defaultHandler;

        ads_mobile_sdk.i24 deliverySink = reporter;
        // This null check sits outside the try, so a null reporter makes this method throw and the
        // default handler is never reached.
        deliverySink.getClass();

        try {
            Throwable cause = throwable;
            // A null throwable fails here, inside the try, so it still reaches the default handler
            // through the catch.
            cause.getClass();

            deliverySink.a(throwable);
        } catch (Throwable ignored) {
            // reporting failed: still hand the crash to the previous handler
            if (fallbackHandler != null) {
                fallbackHandler.uncaughtException(thread, throwable);
            }
            return;
        }

        // With no default handler, nothing runs after reporting.
        if (fallbackHandler == null) return;

        fallbackHandler.uncaughtException(thread, throwable);
    }
}
