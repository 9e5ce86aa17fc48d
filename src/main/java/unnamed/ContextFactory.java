/*
 * Builds a new ContextComponent on every get call, pairing the Context held in the ValueHolder
 * with a Dependency fetched from the provider.
 */
package unnamed;

import android.content.Context;

public final class ContextFactory implements ObjectProvider {
  public final ValueHolder holder;

  public final DependencyProvider provider;

  public ContextFactory(ValueHolder holder, DependencyProvider provider) {
    this.holder = holder;
    this.provider = provider;
  }

  @Override
  public final Object get() {
    return new ContextComponent(
        (Context) holder.value,
        (Dependency) provider.get());
  }
}
