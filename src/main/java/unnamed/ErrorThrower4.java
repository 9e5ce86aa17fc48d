/*
 * Always throws WrappedException3 carrying the metadata and a message made of the prefix followed
 * by the input's string form.
 */
package unnamed;

public final class ErrorThrower4 {

    public static void throwWithMessage(TypedMetadata typedMetadata, Object input, String prefix) throws WrappedException3 {
        throw new WrappedException3(typedMetadata, prefix + input);
    }
}
