package unnamed;

import androidx.fragment.app.e0;

/**
 * Adds nothing; it passes the component and name straight to FragmentPagerSession.
 */
public final class FragmentSessionState extends FragmentPagerSession {
    public FragmentSessionState(e0 component, String name) {
        super(component, name);
    }
}
