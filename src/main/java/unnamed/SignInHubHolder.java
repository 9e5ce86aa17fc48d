/*
 * Keeps a final reference to a SignInHubActivity and adds no behavior.
 */
package unnamed;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public final class SignInHubHolder {
    public final SignInHubActivity activity;

    public SignInHubHolder(SignInHubActivity signInHubActivity) {
        this.activity = signInHubActivity;
    }
}
