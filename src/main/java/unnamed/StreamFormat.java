/*
 * Int-backed value type whose equality and hash depend only on value, and whose toString
 * concatenates a prefix, the image format name of the code and a closing parenthesis.
 */
package unnamed;

// Value wrapper for a stream format code.
public final class StreamFormat {
    public final int value;

    public StreamFormat(int value) {
        this.value = value;
    }

    public static String describe(int i) {
        return FileNameBuilder.concat("StreamFormat(", ImageFormatNames.nameOf(i), ")");
    }

    @Override public final boolean equals(Object o) {
        if (!(o instanceof StreamFormat)) {
            return false;
        }
        StreamFormat o2 = (StreamFormat) o;
        return this.value == o2.value;
    }

    @Override public final int hashCode() {
        // Integer.hashCode returns the int itself, which stays consistent with equals comparing
        // value.
        return Integer.hashCode(this.value);
    }

    @Override public final String toString() {
        return describe(this.value);
    }
}
