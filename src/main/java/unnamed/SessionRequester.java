/*
 * Declares session creation from a name and value, from full parameters, or from a request object;
 * the short form generates a random UUID and passes null options to the full form.
 */
package unnamed;

import java.util.UUID;

public interface SessionRequester {
    default Object createSession(String name, String value, Continuation2 continuation) {
        UUID randomUUID = UUID.randomUUID();
        randomUUID.getClass();
        return createSession(name, value, randomUUID, null, continuation);
    }

    Object createSession(String name, String value, UUID uuid, RequestOptions options, Continuation2 continuation);

    Object createSession(SessionRequest request, Continuation2 continuation);
}
