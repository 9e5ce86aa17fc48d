/*
 * IOException subtype that carries only a message string.
 */
package unnamed;

import java.io.IOException;

public final class RegistrationException extends IOException {
    public RegistrationException(String str) {
        super(str);
    }
}
