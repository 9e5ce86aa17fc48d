/*
 * Exception carrying a message string; a zero code throws a NullPointerException instead of
 * building one.
 */
package unnamed;

public final class MessageException5 extends BaseException {
    public final String message;

    public MessageException5(int i, String str) {
        if (i == 0) {
            throw null;
        }
        super();
        this.message = str;
    }
}
