/*
 * Runs table initialization on a database: invoke casts its argument to SqlDatabase, passes it and
 * the launch handler to the store's tables, and returns the shared unit instance.
 */
package unnamed;

public final class RequestInvoker implements ContextInvoker {
    public final PersistenceInitializer store;
    public final DeferredAppLaunchHandler handler;

    public RequestInvoker(PersistenceInitializer rkPersistenceInitializer, DeferredAppLaunchHandler deferredAppLaunchHandler) {
        this.store = rkPersistenceInitializer;
        this.handler = deferredAppLaunchHandler;
    }

    @Override
    public final Object invoke(Object obj) {
        SqlDatabase db = (SqlDatabase)obj;
        store.tables.initialize(db, handler);
        return UnitObject.INSTANCE;
    }
}
