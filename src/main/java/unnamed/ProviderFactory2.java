/*
 * Builds a ProvidedDecoder from the LoaderRegistry it is given.
 */
package unnamed;

public interface ProviderFactory2 {
  ProvidedDecoder create(LoaderRegistry registry);
}
