/*
 * Immutable pairing of a fragment with a FrameLayout, both fixed at construction.
 */
package unnamed;

import android.widget.FrameLayout;

public final class FragmentFrame {

    public final androidx.fragment.app.Fragment fragment;
    public final FrameLayout frameLayout;

    public FragmentFrame(PagerFragmentAdapter owner, androidx.fragment.app.Fragment fragment, FrameLayout frameLayout) {
        this.fragment = fragment;
        this.frameLayout = frameLayout;
    }
}
