/*
 * Delivers a DataHolder to a DataChangeListener wrapped in a DataChangeEvent and closes the holder
 * once delivery finishes or fails.
 */
package unnamed;

import com.google.android.gms.common.data.DataHolder;

public final class DataHolderListener implements ResultCallback9 {
    public final DataHolder dataHolder;

    public DataHolderListener(DataHolder dataHolder) {
        this.dataHolder = dataHolder;
    }

    @Override
    public final void onResult(Object dataChangeListener) {
        DataHolder holder;
        holder = dataHolder;
        try {
            ((DataChangeListener)dataChangeListener).onDataChanged(new DataChangeEvent(holder));
        } finally {
            // The holder is closed in finally, so the listener must not use the event's holder
            // after onDataChanged returns.
            holder.close();
        }

    }

    @Override
    public final void release() {
        // release closes the same holder without delivering it.
        dataHolder.close();
    }
}
