/*
 * Acts as a two-argument consumer that takes a ServiceClient and a TaskCompletionSource and asks
 * the client's dispatcher to dispatch, passing a TaskCompletionCallback that wraps the task
 * source.
 */
package unnamed;

import android.app.Service;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceTaskConsumer implements ObjectBiConsumer {
    public final ConfigMarker service;

    public ServiceTaskConsumer(ConfigMarker configMarker) {
        this.service = configMarker;
    }

    @Override // unnamed.ObjectBiConsumer
    public final void accept(Object obj, Object obj2) {
        // The first argument is the client and the second is the task source; calling with them
        // swapped fails the casts.
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
        ServiceClient serviceClient = (ServiceClient) obj;
        // The stored ConfigMarker must be a Service at runtime, otherwise this cast throws
        // ClassCastException.
        serviceClient.dispatcher.dispatch(serviceClient, new TaskCompletionCallback(taskCompletionSource), (Service) this.service);
    }
}
