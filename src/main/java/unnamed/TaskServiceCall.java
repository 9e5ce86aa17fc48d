/*
 * Sends one sign-in service request. It builds a SignInResultCallback tied to the client and the
 * task completion source, and writes the callback's binder, the stored request and fresh request
 * options into a parcel. The parcel is then sent with transaction code 3.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Sends the request with a callback bound to the task completion source over the service binder.
 */
public final class TaskServiceCall implements ObjectBiConsumer {
    public final SignInClient client;
    public final ParcelableDataEntry request;

    public TaskServiceCall(SignInClient client, ParcelableDataEntry request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public final void accept(Object clientObject, Object sourceObject) {
        try {
            TaskCompletionSource tcs = (TaskCompletionSource) sourceObject;
            GmsClientBase service = (SignInServiceClient) clientObject;

            SignInResultCallback callback = new SignInResultCallback(this.client, tcs);
            BinderProxyBase binder = (SignInServiceProxy) service.getService();
            RequestOptions2 options = RequestOptionsFactory.create();

            Parcel parcel = binder.obtainData();
            int writer = ParcelWriter.marker;
            // The receiving side reads a parcel in the order it was written, so callback, request
            // and options must stay in this order.
            parcel.writeStrongBinder(callback);
            ParcelWriter.writeParcelable(parcel, this.request);
            ParcelWriter.writeParcelable(parcel, options);
            binder.transact(parcel, 3);
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, is rethrown unchanged through rethrow, which throws
            // itself, so this outer throw never completes.
            throw rethrow(thrown);
        }
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
