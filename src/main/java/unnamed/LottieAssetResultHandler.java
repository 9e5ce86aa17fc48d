/*
 * Fallback listener for a failed Lottie load. It builds an asset path and cache key from the
 * item's file name and starts an asset load. AnimationLoadedListener then passes the finished
 * animation to the view holder.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.selvitro.recorderengine.LottieAdapter;
import com.selvitro.recorderengine.LottieItem;

// On failure, loads the animation from the bundled assets instead.
public final class LottieAssetResultHandler implements LottieListener {
   public final LottieAdapter adapter;
   public final LottieItem key;
   public final LottieViewHolder listener;

   public LottieAssetResultHandler(LottieAdapter adapter, LottieItem key, LottieViewHolder listener) {
      this.adapter = adapter;
      this.key = key;
      this.listener = listener;
   }

   @Override
   public final void onResult(Object result) {
      // The failure itself is only cast. Its details don't affect the fallback.
      Throwable throwable = (Throwable)result;
      Context context = this.adapter.context;
      // For example, fileName "wave.json" gives path "lottie/wave.json" and cache key
      // "asset_lottie/wave.json".
      String assetPath = "lottie/".concat(this.key.fileName);
      String cacheKey = "asset_".concat(assetPath);
      // The application context is used for the load, not the adapter's own context.
      Context applicationContext = context.getApplicationContext();

      LottieCompositionFactory.fromAsset(applicationContext, assetPath, cacheKey)
         .addListener(new AnimationLoadedListener(this.listener));
   }
}
