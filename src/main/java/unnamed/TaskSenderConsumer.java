/*
 * Sends a registration request to the cloud messaging service over Binder. It first stamps the
 * request with the app's version code, then wraps the task completion source and the queue in a
 * callback binder. The parcel holds the interface token, the callback, then the request and a
 * request-options object, each preceded by a 1. Transaction code 1 is sent synchronously, and
 * readException rethrows any exception written in the reply. Completing the task is left to the
 * callback binder that holds the completion source.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskSenderConsumer implements ObjectBiConsumer {

    public final RequestQueue queue;

    public final RegistrationRequest request;

    public TaskSenderConsumer(RequestQueue taskSender, RegistrationRequest registrationRequest) {
        this.queue = taskSender;
        this.request = registrationRequest;
    }

    @Override // unnamed.ObjectBiConsumer
    public final void accept(Object client, Object result) {
        MessagingClient service = (MessagingClient) client;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) result;
        RequestQueue requestQueue = this.queue;
        RpcCallbackStub callback = new RpcCallbackStub(requestQueue, taskCompletionSource);
        Context context = requestQueue.context;
        // Stays 0 when the package lookup throws NameNotFoundException.
        int packageVersionCode = 0;
        try {
            packageVersionCode = PackageInfoProvider.of(context).getPackageInfo(0, context.getPackageName()).versionCode;
        } catch (PackageManager.NameNotFoundException unused) {
        }
        RegistrationRequest registrationRequest = this.request;
        registrationRequest.appVersionCode = packageVersionCode;
        CloudMessagingServiceProxy serviceProxy = (CloudMessagingServiceProxy) service.getService();
        ComplianceOptions complianceOptions = new ComplianceOptions(-1, -1, 0, true);
        RequestOptions2 requestOptions = new RequestOptions2(complianceOptions, true, null);
        requestOptions.enabled = false;
        Parcel parcelObtain = Parcel.obtain();
        // The token must match the descriptor the receiving service enforces, or the call is
        // rejected.
        parcelObtain.writeInterfaceToken("com.google.android.gms.cloudmessaging.internal.ICloudMessagingService");
        int marker = ParcelUtil.marker;
        parcelObtain.writeStrongBinder(callback);
        // The 1 before each parcelable marks it as present, the usual encoding of a non-null
        // parcelable argument.
        parcelObtain.writeInt(1);
        registrationRequest.writeToParcel(parcelObtain, 0);
        parcelObtain.writeInt(1);
        requestOptions.writeToParcel(parcelObtain, 0);
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            serviceProxy.remote.transact(1, parcelObtain, parcelObtain2, 0);
            parcelObtain2.readException();
        } finally {
            // Both parcels are recycled even when transact or readException throws.
            parcelObtain.recycle();
            parcelObtain2.recycle();
        }
    }
}
