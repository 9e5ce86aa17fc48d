package unnamed;

import android.content.Context;

import java.util.HashMap;

// On failure, loads the animation from the bundled assets instead.
public final class LottieAssetResultHandler implements LottieResultListener {
   public final VideoListAdapter adapter;
   public final LottieAsset key;
   public final CompositionListener listener;

   public LottieAssetResultHandler(VideoListAdapter adapter, LottieAsset key, CompositionListener listener) {
      this.adapter = adapter;
      this.key = key;
      this.listener = listener;
   }

   @Override
   public final void onResult(Object result) {
      Throwable throwable = (Throwable)result;
      Context context = this.adapter.context;
      String assetPath = "lottie/".concat(this.key.fileName);
      HashMap assetCache = CompositionCache.taskCache;
      // The cache key is "asset_lottie/" plus the file name, e.g. "asset_lottie/intro.json".
      String cacheKey = "asset_".concat(assetPath);
      // The application context is used so the cached loading task does not keep the adapter's
      // context.
      Context applicationContext = context.getApplicationContext();

      CompositionCache.cache(cacheKey, () -> CompositionCache.fromAssetSync(applicationContext, assetPath, cacheKey), null)
         .addListener(new CompositionListenerAdapter(this.listener));
   }
}
