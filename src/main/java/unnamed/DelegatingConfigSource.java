/*
 * Abstract KeyFormat whose getId and getConfig call delegate() afresh on each call and forward to
 * the ConfigSource it returns.
 */
package unnamed;

public abstract class DelegatingConfigSource extends KeyFormat {
  public abstract ConfigSource delegate();

  @Override
  public final Integer getId() {
    return delegate().getId();
  }

  public final Metadata2 getConfig() {
    return delegate().getConfig();
  }
}
