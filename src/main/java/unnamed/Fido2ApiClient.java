/*
 * The static FIDO2_API_CLIENT definition bundles the name "Fido.FIDO2_API", a Fido2ClientFactory
 * and a Fido2Options instance. The constructor passes context, activity, API definition, settings
 * and dispatcher unchanged to LocationClientBase.
 */
package unnamed;

import android.content.Context;

import androidx.credentials.playservices.HiddenActivity;
import com.google.android.gms.common.internal.ClientSettings;

public final class Fido2ApiClient extends LocationClientBase {
    public static final ApiDefinition FIDO2_API_CLIENT;

    static {
        Fido2Options fido2Options = new Fido2Options();
        FIDO2_API_CLIENT = new ApiDefinition(
                "Fido.FIDO2_API",
                new Fido2ClientFactory(),
                fido2Options
        );
    }

    public Fido2ApiClient(Context context, HiddenActivity hiddenActivity, ApiDefinition api, ClientSettings settings, MainLooperDispatcher mainLooperDispatcher) {
        super(context, hiddenActivity, api, settings, mainLooperDispatcher);
    }
}
