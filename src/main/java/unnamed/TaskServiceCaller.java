/*
 * Performs one remote service call: it wraps the task completion source in a result callback,
 * writes that binder, the request parameters and the current feature set into a parcel, and sends
 * it as transaction 2.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskServiceCaller implements ServiceCall {
    public final ClientApi api;
    public final RequestParams callback;
    public TaskServiceCaller(ClientApi api, RequestParams callback) { this.api = api; this.callback = callback; }
    @Override public final void accept(final Object serviceRaw, final Object taskHolderRaw) {
        try {
            final ClientApi holder = api;
            final RequestParams request = callback;
            TaskCompletionSource taskHolder = (TaskCompletionSource) taskHolderRaw;
            RemoteClient service = (RemoteClient) serviceRaw;
            // The reply reaches the task through this callback binder, which pairs the ClientApi
            // with the TaskCompletionSource.
            TaskResultCallback callback = new TaskResultCallback(holder, taskHolder);
            ServiceProxy iface = (ServiceProxy) service.getService();
            FeatureSet featureSet = FeatureSets.get();
            Parcel parcel = iface.obtainParcel();
            parcel.writeStrongBinder(callback);
            ParcelUtils.writeParcelable(parcel, request);
            ParcelUtils.writeParcelable(parcel, featureSet);
            iface.transact(parcel, 2);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions from the binder call unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
