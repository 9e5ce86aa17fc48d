/*
 * Adds system-bar insets to a docked toolbar's padding, handling the top and bottom edges
 * separately. For each edge a Boolean setting on the layout decides: null means automatic, true
 * adds the full inset, and false adds nothing. The padding object passed in is changed in place
 * and then applied to the view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.dockedtoolbar.DockedToolbarLayout;

public final class DockedToolbarInsetsListener implements InsetsApplier {
    public final DockedToolbarLayout toolbar;

    public DockedToolbarInsetsListener(DockedToolbarLayout toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public WindowInsetsCompat applyInsets(View v, WindowInsetsCompat windowInsetsCompat, ViewPadding initialPadding) {
        DockedToolbarLayout toolbarLayout = toolbar;
        Boolean bottomSetting = toolbarLayout.b;
        Boolean topSetting = toolbarLayout.a;
        // If both settings are explicitly false, the padding is left untouched.
        if (topSetting != null && bottomSetting != null && !topSetting.booleanValue() && !bottomSetting.booleanValue()) {
            return windowInsetsCompat;
        }
        Insets insets = windowInsetsCompat.a.h(655);
        int bottomInset = insets.bottom;
        int topInset = insets.top;
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // In automatic mode an edge gets its inset only when DockedToolbarLayout.a accepts the
        // layout params with that edge's value and the toolbar fits system windows. For example,
        // with the top setting null, a top inset of 24 and both checks true, 24 is added; if
        // either check fails, 0 is added.
        int topPadding = (!DockedToolbarLayout.a(layoutParams, 48) || topSetting != null || !toolbarLayout.getFitsSystemWindows()) ? 0 : topInset;
        int bottomPadding = (!DockedToolbarLayout.a(layoutParams, 80) || bottomSetting != null || !toolbarLayout.getFitsSystemWindows()) ? 0 : bottomInset;
        if (bottomSetting != null) {
            if (!bottomSetting.booleanValue()) {
                bottomInset = 0;
            }
        } else {
            bottomInset = bottomPadding;
        }
        if (topSetting != null) {
            if (!topSetting.booleanValue()) {
                topInset = 0;
            }
        } else {
            topInset = topPadding;
        }
        // The insets are added to the padding already stored in initialPadding, and start and end
        // stay unchanged.
        initialPadding.top += topInset;
        initialPadding.bottom += bottomInset;
        v.setPaddingRelative(initialPadding.start, initialPadding.top, initialPadding.end, initialPadding.bottom);
        // The insets are returned unconsumed.
        return windowInsetsCompat;
    }
}
