/*
 * Sends a remote service call that carries a feature name and a callback tied to a
 * TaskCompletionSource, so the reply can complete the caller's task.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceTransactor implements ObjectBiConsumer {
    public final FusedLocationClient api;
    public final String featureName;

    public ServiceTransactor(FusedLocationClient api, String str) {
        this.api = api;
        this.featureName = str;
    }

    @Override // unnamed.ObjectBiConsumer
    public final void accept(Object obj, Object obj2) {
        try {
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
            BaseServiceClient client = (ServiceClient) obj;
            TaskResultCallback callback = new TaskResultCallback(this.api, taskCompletionSource);
            RemoteProxy service = (ServiceProxy) client.getService();
            CallbackBinder binder = new CallbackBinder(callback);
            Parcel parcel = service.obtainData();
            // The parcel layout follows the write order, with the callback binder first and then
            // the feature name.
            ParcelHelper.writeBinder(parcel, binder);
            parcel.writeString(this.featureName);
            // Transaction code 63 picks the remote method.
            service.transact(parcel, 63);
        } catch (Throwable thrown) {
            // sneakyThrow never returns, and the throw keyword only tells the compiler that this
            // path ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
