/*
 * Glide model loader for content URIs on Android 10 and above. It accepts only MediaStore URIs.
 * For each one it builds a MediaUriDataFetcher with both delegate loaders, the requested size, the
 * options and the data class.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

public final class MediaUriModelLoader implements ModelLoader {
    public final Context context;
    public final Class dataClass;
    public final ModelLoader firstLoader;
    public final ModelLoader secondLoader;

    public MediaUriModelLoader(Context context, ModelLoader firstLoader, ModelLoader secondLoader, Class dataClass) {
        // Keeping the application context means a long-lived loader does not hold on to a
        // shorter-lived context such as an activity.
        this.context = context.getApplicationContext();
        this.firstLoader = firstLoader;
        this.secondLoader = secondLoader;
        this.dataClass = dataClass;
    }

    public final boolean handles(Object obj) {
        Uri uri = (Uri) obj;
        // SDK 29 is Android 10. Below it, or for non-MediaStore URIs, this loader declines, and
        // other loaders must handle the model.
        if (Build.VERSION.SDK_INT < 29 || !MediaStoreUtil.isMediaStoreUri(uri)) {
            return false;
        }
        return true;
    }

    public final LoadData buildLoadData(Object obj, int i, int i2, DecodeOptions options) {
        Uri uri = (Uri) obj;
        // The URI alone forms the source key.
        return new LoadData(new ObjectKey(uri), new MediaUriDataFetcher(this.context, this.firstLoader, this.secondLoader, uri, i, i2, options, this.dataClass));
    }
}
