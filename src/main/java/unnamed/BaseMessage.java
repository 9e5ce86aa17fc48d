/*
 * Abstract message type that implements IAccountAccessor and passes null to MessageBase.
 */
package unnamed;

public abstract class BaseMessage extends MessageBase implements IAccountAccessor {

  public static final int flags = 0;

  protected BaseMessage() {
    super(null);
  }
}
