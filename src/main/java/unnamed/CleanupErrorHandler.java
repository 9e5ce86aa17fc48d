package unnamed;

public final class CleanupErrorHandler implements ContextInvoker {
    public final CleanupHandler handler;

    public CleanupErrorHandler(CleanupHandler consumerCleanup, CleanupContext context) {
        this.handler = consumerCleanup;
    }

    /**
     * The cause is cast but not passed on; the handler is always finished with null.
     */
    @Override
    public final Object invoke(Object cause) {
        final Throwable throwable = (Throwable) cause;
        handler.finish(null);
        return UnitObject.INSTANCE;
    }
}
