/*
 * Holds one preferences-backed data store per instance, keyed by the given name. The constructor
 * builds a delegate with a corruption handler, a migration producer and a scope on the background
 * dispatcher, then fills the delegate's store once under its lock. runMigrations and fetchData
 * block the calling thread until their action finishes.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class DataStoreHolder {
    /**
     * A single property reference to the dataStore getter, with no bound receiver.
     */
    public static final PropertyAccessor[] dataStoreProperties = new PropertyAccessor[]{new PropertyRef(CallableRef.NO_RECEIVER, DataStoreHolder.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0)};

    public final String name;
    public final ThreadLocal threadLocal;
    public final DataStoreHandle dataStore;

    public DataStoreHolder(Context context, String name) {
        this.name = name;
        this.threadLocal = new ThreadLocal();
        // Both the corruption handler and the migration producer get this holder, so they can read
        // its name and thread-local state.
        CatchWrapper corruptionHandler = new CatchWrapper(new CorruptionLogHandler(this));
        UnaryFunction produceMigrations = new MigrationsProvider(this);
        TaskDispatcher defaultDispatcher = DispatcherProvider.dispatcher;
        BackgroundDispatcher backgroundDispatcher = BackgroundDispatcher.instance;
        JobHandle job = JobFactory.create();
        TaskScope scope = Scopes.create(ContextCombiner.combine(backgroundDispatcher, job));
        DataStoreDelegate delegate = new DataStoreDelegate(name, corruptionHandler, produceMigrations, scope);
        StoreWrapper store = delegate.instance;
        // Double-checked creation: the store is built only if the delegate still has none once its
        // lock is held, so a second caller reuses the first store.
        if (store == null) {
            synchronized (delegate.lock) {
                if (delegate.instance == null) {
                    Context applicationContext = context.getApplicationContext();
                    List migrations = (List) produceMigrations.invoke(applicationContext);
                    StoreFileProducer fileProducer = new StoreFileProducer(applicationContext, delegate);
                    FileStorage storage = new FileStorage(PreferencesCodec.instance, new PathProducer(fileProducer));
                    List initTasks = ListHelper.of(new MigrationInitializer(migrations, null));
                    StoreImpl storeImpl = new StoreImpl(storage, initTasks, corruptionHandler, scope);
                    // The store is a file storage with the preferences codec, a path taken from
                    // the file producer, and one init task that runs the produced migrations.
                    delegate.instance = new StoreWrapper(new StoreWrapper(storeImpl));
                }
                store = delegate.instance;
                store.getClass();
            }
        }
        this.dataStore = store;
    }

    public final void runMigrations(UnaryFunction block) {
        // Blocks until the migration action with the given block finishes.
        BlockingRunner.run(EmptyContext.instance, new RunMigrationsAction(this, block, null));
    }

    public final Object fetchData(EventPayload eventPayload, Long duration) {
        // Blocks until the fetch action for this payload and duration returns, and passes its
        // result back.
        return BlockingRunner.run(EmptyContext.instance, new FetchDataAction(this, eventPayload, duration, null));
    }
}
