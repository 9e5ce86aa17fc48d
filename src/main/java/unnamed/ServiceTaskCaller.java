/*
 * Issues a binder call for a list of names. accept() hands the TaskCompletionSource to a callback
 * stub that travels with the call. It then writes the callback, the names and the current feature
 * set into a parcel from the service client and transacts with code 6.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceTaskCaller implements RemoteCall {
    public final ApiClient client;
    public final String[] names;

    public ServiceTaskCaller(ApiClient client, String[] names) {
        this.client = client;
        this.names = names;
    }

    @Override
    public void accept(Object input, Object output) {
        try {
            TaskCompletionSource taskSource = (TaskCompletionSource) output;
            GmsServiceClient service = (GmsServiceClient) input;
            TaskCallbackStub callback = new TaskCallbackStub(client, taskSource);
            ServiceClientImpl client = (ServiceClientImpl) service.getService();
            FeatureSet features = FeatureSets.get();
            // The write order must match the order in which the receiving side reads the parcel,
            // so it cannot change.
            Parcel data = client.obtainParcel();
            ParcelUtils.writeCallback(data, callback);
            data.writeStringArray(this.names);
            ParcelUtils.writeParcelable(data, features);
            client.transact(data, 6);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // passes checked exceptions of the binder call through unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
