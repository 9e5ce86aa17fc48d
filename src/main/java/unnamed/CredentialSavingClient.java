/*
 * Client for the credential saving API. The static block builds one shared API descriptor from its
 * name, a client factory and a client key. Each instance passes that descriptor, its options and
 * MainLooperDispatcher.INSTANCE to the base client, with the hidden activity as both first
 * arguments. Each instance also gets its own generated clientId.
 */
package unnamed;

import androidx.credentials.playservices.HiddenActivity;

public final class CredentialSavingClient extends LocationClientBase {
    public static final KeyedPayload2 CREDENTIAL_SAVING_API;
    public final String clientId = TokenGenerator.generateToken();

    static {
        ApiClientKey clientKey = new ApiClientKey();
        ClientFactory2 clientFactory2 = new ClientFactory2();
        CREDENTIAL_SAVING_API = new KeyedPayload2("Auth.Api.Identity.CredentialSaving.API", clientFactory2, clientKey);
    }

    public CredentialSavingClient(HiddenActivity hiddenActivity, ClientOptions clientOptions) {
        super(hiddenActivity, hiddenActivity, CREDENTIAL_SAVING_API, clientOptions, MainLooperDispatcher.INSTANCE);
    }
}
