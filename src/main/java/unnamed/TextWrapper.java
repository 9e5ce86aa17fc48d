/*
 * An exception type that only passes its message to its parent.
 */
package unnamed;

public final class TextWrapper extends ProcessingException2 {

    public TextWrapper(String str) {
        super(str);
    }
}
