/*
 * Error callback for a DataStore read. It logs the ReadError as a warning tagged with
 * DataStoreHolder's simple name, naming the store and the current process id, and returns
 * ResultHolder(true).
 */
package unnamed;

import android.util.Log;

public final class CorruptionLogHandler implements ContextInvoker {
    public final DataStoreHolder dataStore;

    public CorruptionLogHandler(DataStoreHolder dataStore) {
        this.dataStore = dataStore;
    }

    @Override
    public final Object invoke(Object parameter1) {
        ReadError readError = (ReadError) parameter1;
        // getClass() here only forces a NullPointerException for a null error before anything is
        // logged.
        readError.getClass();
        Log.w(ClassLookup.get(DataStoreHolder.class).getSimpleName(),
                "CorruptionException in " + this.dataStore.dataStoreName + " DataStore running in process " + android.os.Process.myPid(), readError);
        return new ResultHolder(true);
    }
}
