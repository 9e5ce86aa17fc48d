/*
 * Reports every quality as unsupported and returns null for any entry.
 */
package unnamed;

public final class NoOpLookup implements ProfileLookup {
  @Override
  public final boolean isSupported(int quality) {
    return false;
  }

  @Override
  public final ProfileEntry getEntry(int quality) {
    return null;
  }
}
