package unnamed;

import android.util.SparseArray;
import androidx.media3.common.util.GlUtil.GlException;

import java.util.Objects;

public final class RemoveKeyTask implements GlTask {
    public final KeyOwner keyOwner;
    public final Fence fence;

    public RemoveKeyTask(KeyOwner keyOwner, Fence fence) {
        this.keyOwner = keyOwner;
        this.fence = fence;
    }

    @Override // unnamed.GlTask
    public final void run() throws GlException {
        final ServiceHolder service = this.keyOwner.service;
        Objects.requireNonNull(service);
        final int key = this.fence.key;
        GlDebug.checkErrors();
        Dispatcher dispatcher = ((ServiceImpl) service).dispatcher;
        SparseArray sparseArray = dispatcher.entries;
        String tag = ThreadUtil.TAG;
        // The key must already be registered. The check runs before anything is released.
        StateChecks.check(sparseArray.indexOfKey(key) >= 0);
        ConfigTimestampPair configTimestampPair = (ConfigTimestampPair) sparseArray.get(key);
        // Release uses the timestamp stored with the entry, so the entry is removed only after the
        // release, and then the dispatcher is flushed.
        configTimestampPair.config.release(configTimestampPair.timeMillis);
        sparseArray.remove(key);
        dispatcher.flush();
    }
}
