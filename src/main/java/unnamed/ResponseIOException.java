/*
 * An IOException that carries only a message, with a fixed serialVersionUID so its serialized form
 * stays stable.
 */
package unnamed;

import java.io.IOException;

public final class ResponseIOException extends IOException {
    private static final long serialVersionUID = -4338378848813561757L;

    public ResponseIOException(String message) {
        super(message);
    }

}
