package unnamed;

import android.content.Context;

/**
 * Captures the {@link Context} and creates the corresponding
 * {@link ContextDelegate} instance.
 */
public final class ContextDelegateFactory implements ProviderFactory2 {
  public final Context context;

  public ContextDelegateFactory(Context context) {
    this.context = context;
  }

  @Override public ResourceDecoder create(LoaderRegistry registry) {
    return new ContextDelegate(context);
  }
}
