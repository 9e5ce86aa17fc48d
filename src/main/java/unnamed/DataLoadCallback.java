/*
 * Turns a DataResponse into a DataLoadResult. The status code is mapped to a Status, and every
 * item is wrapped and indexed by its key, then handed to deliverResult of the base callback.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;

public final class DataLoadCallback extends ResultCallbackStub {
    @Override
    public final void onResult(DataResponse response) {
        Status status = StatusMapper.fromCode(response.statusCode);
        ArrayList items = response.items;
        HashMap hashMap = new HashMap();
        // A null item list yields an empty map, not a null one.
        if (items != null) {
            int size = items.size();
            for (int i = 0; i < size; ++i) {
                DataItemEntry entry = (DataItemEntry) items.get(i);
                // Entries sharing a key overwrite each other, so the last one in the list wins.
                hashMap.put(entry.key, new DataItemWrapper(entry));
            }
        }
        deliverResult(new DataLoadResult(status, hashMap));
    }

    public DataLoadCallback(ResultHolder holder) {
        super(holder);
    }
}
