/*
 * Sends a Google sign-in request through the client's remote service. The code writes a
 * SignInCallbacks binder tied to this handler and the client's GoogleSignInOptions into a parcel,
 * then sends the parcel as one transaction.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class GoogleSignInClient extends BaseHandler {
    @Override // unnamed.BaseHandler
    public final void sendSignInRequest(ScopedGmsClient gmsClient) throws RemoteException {
        SignInClientImpl client = (SignInClientImpl) gmsClient;
        // The service is cast to SignInServiceProxy but is used only through BaseServiceProxy's
        // obtainParcel and transact.
        BaseServiceProxy service = (SignInServiceProxy) client.getService();
        // The callbacks object holds this handler, so results that come back over the binder reach
        // this handler.
        SignInCallbacks callbacks = new SignInCallbacks(this);
        GoogleSignInOptions options = client.options;
        Parcel parcel = service.obtainParcel();
        int marker = ParcelWriter.marker;
        // The binder is written before the options; a Parcel is read back in the order it was
        // written, so the receiving side expects this order.
        parcel.writeStrongBinder(callbacks);
        ParcelWriter.writeParcelable(parcel, options);
        // Transaction code 102 carries the sign-in request.
        service.transact(parcel, 102);
    }

    public GoogleSignInClient(TaskSource source) {
        super(source);
    }
}
