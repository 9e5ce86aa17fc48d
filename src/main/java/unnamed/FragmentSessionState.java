/*
 * Final subclass that passes a fragment and a name unchanged to FragmentPagerSession.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentSessionState extends FragmentPagerSession {
    public FragmentSessionState(Fragment component, String name) {
        super(component, name);
    }
}
