/*
 * Immutable value wrapper for an error message string. The string is checked against null on
 * construction, and equality compares only the message text. hashCode mixes the message hash with
 * the hash of a shared default instance, so equal messages always produce equal hashes.
 */
package unnamed;

public final class ErrorMessage {
    public final String message;

    public ErrorMessage(String str) {
        DefaultInstance defaultInstance = DefaultInstance.INSTANCE;
        ArgumentChecks.checkNotNull(str, "message");
        this.message = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ErrorMessage) {
            ErrorMessage errorMessage = (ErrorMessage) obj;
            DefaultInstance defaultInstance = DefaultInstance.INSTANCE;
            if (this.message.equals(errorMessage.message)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return DefaultInstance.INSTANCE.hashCode() ^ this.message.hashCode();
    }
}
