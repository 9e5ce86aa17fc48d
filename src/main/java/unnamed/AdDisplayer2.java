/*
 * Declares one callback that shows an ad, given an Android Context.
 */
package unnamed;

import android.content.Context;

public interface AdDisplayer2 {
    void showAd(Context context);
}
