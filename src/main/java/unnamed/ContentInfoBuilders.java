/*
 * Creates a platform ContentInfo.Builder from the given clip and source value.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public abstract class ContentInfoBuilders {
    public static ContentInfo.Builder newBuilder(ClipData contentClip, int source) { return new ContentInfo.Builder(contentClip,source); }
}
