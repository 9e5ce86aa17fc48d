/*
 * Chooses one of two preset Base64 codecs and decodes a string with it, treating an empty result
 * from non-empty input as a failure.
 */
package unnamed;

public abstract class Base64Utils {
    public static sm0 getDecoder(boolean withPlaceholders) {
        sm0 encoding;
        if (withPlaceholders) {
            encoding = um0.f;
            // The preset is reused as is when its b field is null; otherwise a new sm0 is built
            // from its a field with null in that slot.
            if (encoding.b == null) {
                return encoding;
            }
            return new sm0(encoding.a, null);
        }
        return um0.e;
    }

    public static byte[] decode(String encodedData, boolean withPlaceholders) {
        byte[] data = getDecoder(withPlaceholders).a(encodedData);
        // Empty output is accepted only for empty input; for example, a non-empty string that
        // yields zero bytes is passed to Preconditions2.fail.
        if (data.length != 0 || encodedData.length() <= 0) {
            return data;
        }
        Preconditions2.fail("Unable to decode " + encodedData);
        return null;
    }
}
