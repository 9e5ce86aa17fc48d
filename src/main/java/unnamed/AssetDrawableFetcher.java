/*
 * Loads drawables from app assets, using the owner's current cache spec both to turn an offset
 * into an asset name and to decode the opened stream.
 */
package unnamed;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;

import java.io.IOException;

public final class AssetDrawableFetcher extends FetcherBase {

    public final CacheConfigHolder owner;
    public final AssetManager assets;

    public AssetDrawableFetcher(CacheConfigHolder owner, AssetManager assets) {
        super(owner);
        this.owner = owner;
        this.assets = assets;
    }

    @Override
    public final Drawable loadDrawable(long jarOffset) throws DrawableLoadException {
        // With no spec set at call time nothing can be resolved, so null is returned instead of
        // throwing.
        CacheSpec spec = (CacheSpec) owner.specRef.get();
        if (spec == null) return null;
        try {
            BasicCacheSpec basicSpec = (BasicCacheSpec) spec;
            return basicSpec.toDrawable(assets.open(basicSpec.keyFor(jarOffset)));
        } catch (LoadException e) {
            throw new DrawableLoadException(e);
        } catch (IOException e) {
            return null;
        }
    }
}
