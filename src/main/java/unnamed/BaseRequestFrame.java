/*
 * Abstract base for request frames that passes null to its parent constructor.
 */
package unnamed;

public abstract class BaseRequestFrame extends MessageBase implements Message2 {
  public static final int FLAGS_NONE = 0;

  protected BaseRequestFrame() {
    super(null);
  }
}
