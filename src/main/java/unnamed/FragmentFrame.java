package unnamed;

import android.widget.FrameLayout;

public final class FragmentFrame {

    public final androidx.fragment.app.e0 fragment;
    public final FrameLayout frameLayout;

    public FragmentFrame(PagerFragmentAdapter owner, androidx.fragment.app.e0 fragment, FrameLayout frameLayout) {
        this.fragment = fragment;
        this.frameLayout = frameLayout;
    }
}
