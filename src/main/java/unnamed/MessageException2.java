/*
 * ExceptionBase2 subtype that only carries a message to its superclass.
 */
package unnamed;

public final class MessageException2 extends ExceptionBase2
{
    private static final long serialVersionUID = 3283890091615336259L;

    public MessageException2(String message)
    {
        super(message);
    }
}
