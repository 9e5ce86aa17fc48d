/*
 * Holds either a String or a byte array together with child DataNode entries, and isArrayBuffer
 * records which constructor built it. checkAccessorType compares a caller's type code (0 for
 * String, 1 for ArrayBuffer) against that flag and throws IllegalStateException on a mismatch.
 * getString runs this check before returning the text.
 */
package unnamed;

import java.util.Objects;

public final class DataAccessor {
    public final String stringValue;
    public final byte[] bytesValue;
    public final DataNode[] children;
    public final boolean isArrayBuffer;

    public DataAccessor(byte[] array, DataNode[] childNodes) {
        // The byte-array constructor rejects a null array up front, while the String constructor
        // accepts null text.
        Objects.requireNonNull(array);
        this.bytesValue = array;
        this.stringValue = null;
        this.children = childNodes;
        this.isArrayBuffer = true;
    }

    public final void checkAccessorType(int actualType) {
        int expectedType = isArrayBuffer ? 1 : 0;
        if (actualType != expectedType) {
            // Example: calling getString on an accessor built from bytes gives "ArrayBuffer
            // expected, but got String"; codes other than 0 or 1 print as Unknown.
            throw new IllegalStateException(
                "Wrong data accessor type detected. "
                    + (expectedType == 0 ? "String" : (expectedType == 1 ? "ArrayBuffer" : "Unknown"))
                    + " expected, but got "
                    + (actualType == 0 ? "String" : (actualType == 1 ? "ArrayBuffer" : "Unknown"))
            );
        }
    }

    public final String getString() {
        checkAccessorType(0);
        return stringValue;
    }

    public DataAccessor(String text, DataNode[] childNodes) {
        this.stringValue = text;
        this.bytesValue = null;
        this.children = childNodes;
        this.isArrayBuffer = false;
    }
}
