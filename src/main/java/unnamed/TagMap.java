/*
 * Wraps an ArrayMap of tags. EMPTY shares one empty map, and toString returns the same fixed
 * string for every instance.
 */
package unnamed;

import android.util.ArrayMap;

public class TagMap {
    public static final TagMap EMPTY = new TagMap(new ArrayMap());
    public final ArrayMap mTagMap;

    public TagMap(ArrayMap arrayMap) {
        this.mTagMap = arrayMap;
    }

    @Override
    public final String toString() {
        return "android.hardware.camera2.CaptureRequest.setTag.CX";
    }
}
