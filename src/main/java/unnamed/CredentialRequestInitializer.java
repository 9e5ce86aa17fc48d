package unnamed;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.io.IOException;

/**
 * Signs every Drive request with the account's current token.
 */
public final class CredentialRequestInitializer implements HttpRequestInitializer {
    public final AccountCredential credential;

    public CredentialRequestInitializer(AccountCredential credential) {
        this.credential = credential;
    }

    @Override
    public final void initialize(HttpRequest request) throws IOException {
        request.getHeaders().setAuthorization("Bearer " + this.credential.getToken());
    }
}
