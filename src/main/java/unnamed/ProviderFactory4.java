/*
 * Provider whose get builds a new AdsSdkBridge on every call.
 */
package unnamed;

public final class ProviderFactory4 implements Provider2 {
  @Override
  public final Object get() {
    return new AdsSdkBridge();
  }
}
