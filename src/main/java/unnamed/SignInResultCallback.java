/*
 * Sends a sign-in request over a binder call. doExecute writes a TaskStatusCallback binder, then
 * the client's GoogleSignInOptions, into a request parcel and sends it with transaction code 103.
 * A failure result is simply the given Status.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

public final class SignInResultCallback extends BaseHandler {
    @Override
    public final EventResult createFailedResult(Status status) {
        return status;
    }

    @Override
    public final void doExecute(ScopedGmsClient anyClient) throws RemoteException {
        AuthSignInClient client = (AuthSignInClient) anyClient;
        BaseStub service = (SignInServiceStub) client.getService();
        TaskStatusCallback callback = new TaskStatusCallback(this);
        GoogleSignInOptions options = client.signInOptions;
        Parcel parcel = service.newRequest();
        // The callback binder is written before the options, and the receiving side reads the
        // parcel in that same order.
        parcel.writeStrongBinder(callback);
        ParcelUtil.writeParcelable(parcel, options);
        service.call(parcel, 103);
    }

    public SignInResultCallback(SignInApiClient apiClient) {
        super(apiClient);
    }
}
