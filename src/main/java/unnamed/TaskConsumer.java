/*
 * Sends one request to a bound remote service, passing an EndListener built from the client and
 * the caller's TaskCompletionSource as a binder in the parcel.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskConsumer implements ObjectBiConsumer {
    public final ApiClient client;

    public TaskConsumer(ApiClient apiClient) {
        this.client = apiClient;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        try {
            // The two arguments must be a TaskCompletionSource and a BoundServiceClient, or the
            // casts throw ClassCastException.
            TaskCompletionSource source = (TaskCompletionSource) obj2;
            RemoteServiceClient serviceClient = (BoundServiceClient) obj;
            EndListener endListener = new EndListener(this.client, source);
            RemoteProxy service = (ServiceProxy) serviceClient.getService();
            Parcel parcel = service.obtainData();
            // The listener goes into the parcel as a binder so the remote side can call back into
            // this process.
            ParcelHelper.writeBinder(parcel, endListener);
            // Sent with code 2.
            service.send(parcel, 2);
        } catch (Throwable t) {
            // Checked exceptions from the binder call escape unchanged through sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
