/*
 * Shared singleton of an EncoderBase subclass that adds no members.
 */
package unnamed;

public final class EmptyEncoder extends EncoderBase {
    public static final EmptyEncoder INSTANCE = new EmptyEncoder();
}
