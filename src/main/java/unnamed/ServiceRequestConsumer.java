/*
 * Issues a sign-in request over a Binder. Given the service client and a TaskCompletionSource, it
 * wraps the stored callback and that task in a new CallbackStub. It then writes the stub, the
 * stored request and freshly created request options into a parcel and sends it with transaction
 * code 1.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceRequestConsumer implements ObjectBiConsumer {
    public final SignInApiClient callback;
    public final ParcelableRequest request;

    public ServiceRequestConsumer(SignInApiClient client, ParcelableRequest request) {
        this.callback = client;
        this.request = request;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
        SignInServiceImpl signInServiceImpl = (SignInServiceImpl) obj;
        // A new stub is created for each call and carries this call's TaskCompletionSource.
        CallbackStub callbackStub = new CallbackStub(this.callback, taskCompletionSource);
        ParcelableRequest request = this.request;
        ServiceStub iSignInService = (SignInServiceProxy) signInServiceImpl.getService();
        RequestOptions2 helper = RequestOptionsFactory.create();
        Parcel parcel = iSignInService.obtainParcel();
        int flags = ParcelUtils.flags;
        // Values are written in a fixed order, callback binder then request then options, and the
        // receiving side must read them in the same order.
        parcel.writeStrongBinder(callbackStub);
        ParcelUtils.write(parcel, request);
        ParcelUtils.write(parcel, helper);
        iSignInService.transact(parcel, 1);
    }
}
