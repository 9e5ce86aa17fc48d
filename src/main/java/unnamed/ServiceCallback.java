/*
 * Sends a request to a remote service in a binder transaction, together with a callback stub that
 * completes the given TaskCompletionSource. It writes the stub binder and then the request into
 * one parcel and transacts with code 1. Any throwable is rethrown without being wrapped.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceCallback implements ObjectBiConsumer {
    public final ApiClient client;
    public final ServiceRequest request;

    public ServiceCallback(final ApiClient client, final ServiceRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public final void accept(final Object o, final Object o2) {
        try {
            final TaskCompletionSource source = (TaskCompletionSource)o2;
            final ServiceProvider serviceProvider = (RemoteServiceClient)o;
            final ResultCallbackStub callback = new ResultCallbackStub(source, client);
            final BinderProxyBase service = (RemoteServiceProxy)serviceProvider.getService();
            final Parcel parcel = service.obtainData();
            // The binder is written before the request, so the receiving side must read them in
            // that order.
            ParcelHelper.writeStrongBinder(parcel, callback);
            ParcelHelper.writeParcelable(parcel, request);
            service.transact(parcel, 1);
        }
        catch (final Throwable t) {
            // sneakyThrow never returns normally; the outer throw only marks this path as ending.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
