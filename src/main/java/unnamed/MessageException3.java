/*
 * AppException subclass that only carries a message, with serialVersionUID fixed at 0.
 */
package unnamed;

public final class MessageException3 extends AppException {
    private static final long serialVersionUID = 0;

    public MessageException3(String str) {
        super(str);
    }
}
