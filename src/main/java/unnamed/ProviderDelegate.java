/*
 * Defaults5 implementation that only stores a ProviderSource in a public field.
 */
package unnamed;

public final class ProviderDelegate implements Defaults5 {
   public final ProviderSource delegate;

   public ProviderDelegate(ProviderSource delegate) {
      this.delegate = delegate;
   }
}
