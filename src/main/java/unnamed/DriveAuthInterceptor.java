/*
 * Adds a Bearer authorization header to each outgoing request, using an access token for the Drive
 * file scope cached in the shared AppContextHolder. Under the holder's lock, the token is reused
 * while it is younger than 20 minutes and is otherwise renewed by a blocking authorization call.
 * Failures surface as IOException, which intercept rethrows unchecked.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public final class DriveAuthInterceptor implements RequestInterceptor {
    public final AppContextHolder tokenStore;

    public DriveAuthInterceptor(AppContextHolder tokenStore) {
        this.tokenStore = tokenStore;
    }

    @Override
    public final void intercept(OutgoingRequest request) {
        try {
            AppContextHolder tokenStore = this.tokenStore;
            HttpHeaderWriter headers = request.headers;
            StringBuilder header = new StringBuilder("Bearer ");
            String label;
            // Locking the holder makes concurrent requests wait for one renewal instead of each
            // starting its own.
            synchronized (tokenStore) {
                // Age is measured on elapsedRealtime, a monotonic clock; for example, a token
                // stored at 1,000,000 ms is reused at 2,199,999 ms and renewed at 2,200,000 ms.
                long now = SystemClock.elapsedRealtime();
                label = tokenStore.label;
                // Renew the token when missing or older than 20 minutes.
                if (label == null || now - tokenStore.timestamp >= 1200000L) {
                    DriveAuthRequestBuilder requestBuilder = AuthorizationRequest.Q();
                    requestBuilder.setScopes(Collections.singletonList(new Scope(1, "https://www.googleapis.com/auth/drive.file")));
                    AuthorizationRequest authorizationRequest = requestBuilder.build();
                    try {
                        // Blocks the calling thread for up to 45 seconds; a timeout, interruption
                        // or task failure lands in the generic catch below.
                        AuthTokenResult result = (AuthTokenResult) Tasks.await(AuthClientFactory.create(tokenStore.appContext).authorize(authorizationRequest), 45L,
                                TimeUnit.SECONDS);
                        String token;
                        // A missing result, a result needing interaction, or an empty token fails
                        // without touching the cache, so the next request tries again.
                        if (result == null || result.requiresInteraction() || (token = result.accessToken) == null || token.isEmpty()) {
                            throw new IOException("Google Drive authorization needs interactive login in Cloud settings");
                        }
                        label = result.accessToken;
                        tokenStore.label = label;
                        // The stored time was taken before the authorization call, so the
                        // 20-minute window includes the wait.
                        tokenStore.timestamp = now;
                    } catch (IOException e) {
                        // IOExceptions pass through unchanged, and anything else is wrapped with
                        // the renewal message.
                        throw e;
                    } catch (Exception e) {
                        throw new IOException("Cannot renew Google Drive authorization", e);
                    }
                }
            }
            // The header is set after the lock is released, using the token read or renewed inside
            // it.
            headers.setAuthorization(header.append(label).toString());
        } catch (Throwable thrown) {
            // Lets the IOException escape even though intercept declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
