/*
 * Client for the identity sign-in API, built on a shared base class with a static API descriptor;
 * each instance gets a generated id. fromIntent turns a result intent into a sign-in credential.
 * It reads a serialized status extra and returns the credential extra only when status.Q() is
 * true. Otherwise it throws StatusException with the intent's status or a fallback status.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.credentials.playservices.HiddenActivity;

import com.google.android.gms.common.api.Status;

public final class SignInApiClient extends LocationClientBase {
    public static final KeyedPayload2 SIGN_IN_API;
    public final String instanceId;

    static {
        ApiClientKey clientKey = new ApiClientKey();
        SignInClientBuilder clientBuilder = new SignInClientBuilder();
        SIGN_IN_API = new KeyedPayload2("Auth.Api.Identity.SignIn.API", clientBuilder, clientKey);
    }

    /**
     * The hidden activity is passed as both the context and the second argument, while the Context
     * constructor passes null in that place.
     */
    public SignInApiClient(HiddenActivity hiddenActivity, SignInConfig signInConfig) {
        super(hiddenActivity, hiddenActivity, SIGN_IN_API, signInConfig, MainLooperDispatcher.INSTANCE);
        this.instanceId = TokenGenerator.generateToken();
    }

    public static SignInCredentialInfo fromIntent(Intent intent) throws StatusException {
        Status status;
        Status fallbackStatus = Status.j;
        // A null intent throws with Status.j, the same status used when the credential extra is
        // missing.
        if (intent == null) {
            throw new StatusException(fallbackStatus);
        }
        Parcelable.Creator<Status> creator = Status.CREATOR;
        byte[] byteArrayExtra = intent.getByteArrayExtra("status");
        if (byteArrayExtra == null) {
            status = null;
        } else {
            status = (Status) ParcelSerializer.deserialize(byteArrayExtra, creator);
        }
        // A missing status extra, or one that deserializes to null, throws with Status.l.
        if (status == null) {
            throw new StatusException(Status.l);
        }
        if (status.Q()) {
            Parcelable.Creator<SignInCredentialInfo> credentialCreator = SignInCredentialInfo.CREATOR;
            byte[] credentialBytes = intent.getByteArrayExtra("sign_in_credential");
            SignInCredentialInfo credential = credentialBytes == null ? null : (SignInCredentialInfo) ParcelSerializer.deserialize(credentialBytes, credentialCreator);
            if (credential == null) {
                throw new StatusException(fallbackStatus);
            }
            return credential;
        }
        // A status for which Q() is false is thrown exactly as it came in the intent.
        throw new StatusException(status);
    }

    public SignInApiClient(Context context, SignInConfig signInConfig) {
        super(context, null, SIGN_IN_API, signInConfig, MainLooperDispatcher.INSTANCE);
        this.instanceId = TokenGenerator.generateToken();
    }
}
