/*
 * Callback that takes a client and a TaskCompletionSource and registers a listener stub on the
 * client's connection. The stub is built from the intent filters and uses the stored result holder
 * as its listener, and the service is passed with it.
 */
package unnamed;

import android.content.IntentFilter;

import com.selvitro.BVRUltimate.MainService;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ReceiverRegistration implements ObjectBiConsumer {
    public final MainService service;
    public final ResultHolder2 callback;
    public final IntentFilter[] filters;

    public ReceiverRegistration(MainService service, ResultHolder2 callback, IntentFilter[] filters) {
        this.service = service;
        this.callback = callback;
        this.filters = filters;
    }

    @Override
    public final void accept(Object target, Object completion) {
        // Both casts throw ClassCastException if accept receives other types.
        TaskCompletionSource source = (TaskCompletionSource)completion;

        ServiceClient client = (ServiceClient)target;
        TaskResultCallback resultCallback = new TaskResultCallback(source);

        // The getClass() result is unused; the call fails fast with a NullPointerException when
        // target is null.
        client.getClass();
        ServiceListenerStub stub = new ServiceListenerStub(this.filters);
        stub.listener = this.callback;

        client.connection.register(client, resultCallback, service, stub);
    }
}
