// Stand-in for the next-gen ads SDK adaptive banner size lookup.
package unnamed;

import android.content.Context;

public final class AdSizeFactory {
    public static ha forWidth(Context context, int widthDp, int orientation) {
        return ha.g;
    }
}
