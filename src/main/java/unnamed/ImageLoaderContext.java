/*
 * Context that carries the shared parts of an image loader: array pool, memory and disk caches,
 * load engine, entry list and loader parameters. It wraps the application context rather than the
 * context passed in, so holding it does not keep a shorter-lived context alive. The registry is
 * created lazily from the supplied RegistrySupplier on the first getRegistry call.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;

public final class ImageLoaderContext extends ContextWrapper {
  public static final TransitionOptions DEFAULT_OPTIONS = new TransitionOptions();

  public final DiskCacheProvider diskCache;

  public final CacheHolder cacheHolder;

  public final ArrayPool registry;

  public final MemoryCache memoryCache;

  public final LoadEngine engine;

  public final List entries;

  public final LazyValue lazy;

  public final LoaderParams params;

  public final byte flags;

  public RequestOptions requestOptions;

  public ImageLoaderContext(
      Context context,
      ArrayPool registry,
      RegistrySupplier lazySource,
      MemoryCache memoryCache,
      LoadEngine engine,
      DiskCacheProvider diskCache,
      List entries,
      CacheHolder cacheHolder,
      LoaderParams params) {
    super(context.getApplicationContext());
    this.registry = registry;
    this.memoryCache = memoryCache;
    this.engine = engine;
    this.entries = entries;
    this.diskCache = diskCache;
    this.cacheHolder = cacheHolder;
    this.params = params;
    flags = 4;
    lazy = new LazyValue(lazySource);
  }

  public final ImageRegistry getRegistry() {
    // The cast assumes the supplier produces an ImageRegistry.
    return (ImageRegistry) lazy.get();
  }
}
