/*
 * Makes a credential save call over a Play services binder and completes a task with the result.
 * accept receives the connected service client and a TaskCompletionSource. It wraps the source and
 * the client in a SaveResultCallback binder, then writes that binder, the save request and request
 * options into a parcel sent as transaction code 2. Any throwable, checked or not, is rethrown
 * unchanged.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceTaskCallback implements ObjectBiConsumer {
    public final CredentialSaveClient client;
    public final SaveRequest callback;

    public ServiceTaskCallback(CredentialSaveClient client, SaveRequest callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void accept(Object provider, Object taskSource) {
        try {
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource) taskSource;
            GmsClientBase serviceClient = (CredentialServiceClient) provider;
            CredentialSaveClient dependency = this.client;
            SaveRequest request = this.callback;
            SaveResultCallback statusCallback = new SaveResultCallback(dependency, taskCompletionSource);
            // Parcel writes go in the order callback binder, request, then options, and the
            // receiving side reads them in that order.
            BinderProxyBase binderClient = (CredentialBinderClient) serviceClient.getService();
            RequestOptions2 options = RequestOptionsProvider.get();
            Parcel parcel = binderClient.obtainParcel();
            int flags = ParcelHelper.value;
            parcel.writeStrongBinder(statusCallback);
            ParcelHelper.writeTyped(parcel, request);
            ParcelHelper.writeTyped(parcel, options);
            binderClient.transact(parcel, 2);
        } catch (Throwable thrown) {
            // rethrow always throws; its RuntimeException return type lets it be used in a throw
            // statement.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions from the binder call without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
