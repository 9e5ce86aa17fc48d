/*
 * Abstract base that passes zero and null for all five arguments of BaseFunctionReference's
 * constructor.
 */
package unnamed;

public abstract class BaseCollectionSpec extends BaseFunctionReference implements BaseSpec {
  public static final int DEFAULT_VALUE = 0;

  protected BaseCollectionSpec() {
    super(0, null, null, null, 0);
  }
}
