/*
 * Mapper that ignores its Void input and builds a CallableTask from the stored request through
 * s.a.a. It passes the task to s.d.a with the storage-update-metadata event id and returns that
 * same task as the future.
 */
package unnamed;

import ads_mobile_sdk.b34;
import ads_mobile_sdk.is0;
import ads_mobile_sdk.kw3;
import ads_mobile_sdk.sz2;

public final class StorageUpdateFunction implements Mapper {

    public final kw3 storage;
    public final sz2 request;

    public StorageUpdateFunction(kw3 storage, sz2 request) {
        this.storage = storage;
        this.request = request;
    }

    @Override
    public final ListenableFuture2 apply(Object arg) {
        Void v = (Void) arg;
        kw3 s = this.storage;
        b34 logger = s.d;
        is0 type = is0.EVENT_ID_ORCAS_STORAGE_UPDATE_METADATA;
        CallableTask callable = s.a.a(request);

        logger.a(type, (LoggableFuture) callable);
        return callable;
    }
}
