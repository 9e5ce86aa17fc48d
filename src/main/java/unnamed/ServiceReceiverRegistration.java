/*
 * Connects a service client when invoked with the client first and a TaskCompletionSource second.
 * The source is wrapped in a TaskListenerStub, and a ServiceListenerStub is built from the intent
 * filters with the stored listener. The client's connector is then asked to connect them with the
 * stored service.
 */
package unnamed;

import android.app.Service;
import android.content.IntentFilter;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceReceiverRegistration implements ObjectBiConsumer {
    public final ConfigMarker service;
    public final ResultHolder2 listener;
    public final IntentFilter[] filters;

    public ServiceReceiverRegistration(ConfigMarker service, ResultHolder2 listener, IntentFilter[] filters) {
        this.service = service;
        this.listener = listener;
        this.filters = filters;
    }

    @Override
    public final void accept(Object clientObject, Object sourceObject) {
        TaskCompletionSource source = (TaskCompletionSource) sourceObject;
        ServiceClient client = (ServiceClient) clientObject;
        TaskListenerStub taskListener = new TaskListenerStub(source);

        ServiceListenerStub serviceClient = new ServiceListenerStub(filters);
        serviceClient.listenerB = listener;

        // The stored service is cast to Service here, so it must be one at runtime or a
        // ClassCastException follows.
        client.connector.connect(client, taskListener, (Service) service, serviceClient);
    }
}
