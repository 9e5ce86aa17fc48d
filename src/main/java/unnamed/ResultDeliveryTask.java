package unnamed;

/**
 * When run, delivers the holder's current result to the callback.
 */
public final class ResultDeliveryTask implements Runnable {
    public final ResultHolder2 source;

    public final ResultCallback9 callback;

    public ResultDeliveryTask(
            final ResultHolder2 source,
            final ResultCallback9 callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final ResultHolder2 source = this.source;
        final ResultCallback9 callback = this.callback;
        final Result2 result2 = source.result;
        // With no result yet, the callback gets onEmpty.
        if (result2 == null) {
            callback.onEmpty();
            return;
        }

        try {
            final Object value = result2.value;
            callback.onResult(value);
        } catch (final RuntimeException e) {
            callback.onEmpty();
            throw e;
        }
    }
}
