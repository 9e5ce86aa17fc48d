/*
 * Copies the groupableTitle and transferableTitle strings from a Bundle into the target
 * TitleConfig; Bundle.getString yields null for a missing key.
 */
package unnamed;

import android.os.Bundle;

public final class TitleBundleBinder
{
    public final TitleConfig target;
    
    public TitleBundleBinder(final TitleConfig target) {
        this.target = target;
    }
    
    public final void restoreFromBundle(final Bundle bundle) {
        final TitleConfig target = this.target;
        target.groupableTitle = bundle.getString("groupableTitle");
        target.transferableTitle = bundle.getString("transferableTitle");
    }
}
