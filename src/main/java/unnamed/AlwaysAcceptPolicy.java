/*
 * Holds one shared dispatcher instance whose accept returns true for every context, alongside a
 * shared default context value.
 */
package unnamed;

public final class AlwaysAcceptPolicy extends CoroutineDispatcher2 {
  public static final AlwaysAcceptPolicy instance;
  public static final ContextValue defaultContext;

  static {
    AlwaysAcceptPolicy policy = new AlwaysAcceptPolicy();
    instance = policy;
    defaultContext = Constants.defaultValue;
  }

  @Override
  public final boolean accept(ExecutionContext context) {
    return true;
  }
}
