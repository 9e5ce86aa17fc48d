package unnamed;

public abstract class Asn1Errors {
    /**
     * Throws IllegalArgumentException with the given message.
     */
    public static void reject(String message) {
        throw new IllegalArgumentException(message);
    }
}
