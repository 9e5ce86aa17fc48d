/*
 * Exposes one static TaggedLogger instance that other code can log through.
 */
package unnamed;

public abstract class VerificationLog {
    public static final TaggedLogger LOGGER = new TaggedLogger("PhoneskyVerificationUtils");
}
