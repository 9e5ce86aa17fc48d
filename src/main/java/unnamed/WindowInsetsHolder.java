/*
 * Gathers per-type edge insets and bounding rects and pushes the insets to subclass setters. Each
 * type is a single bit from 1 to 512, stored at the slot that WindowInsetsTypeIndices.resolveIndex
 * gives it in ten-slot arrays. The constructor snapshots rects from the provider. setInsets fills
 * slots by type mask, and applyInsets then forwards them: slots 0 and 1 combined as system window
 * insets, then types 16, 32 and 64 when set.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

public abstract class WindowInsetsHolder {

    public final InsetsSnapshot provider;
    /**
     * Null until the first setInsets call; applyInsets does nothing while it is null.
     */
    public EdgeInsets[] insets;

    /**
     * Bounding rects grouped by type index.
     */
    public final Rect[][] primaryRects;

    /**
     * Secondary bounding rects grouped by type index.
     */
    public final Rect[][] secondaryRects;

    public WindowInsetsHolder(InsetsSnapshot provider) {
        this.provider = provider;

        // Ten slots, one for each type bit 1, 2, 4 and so on up to 512.
        this.primaryRects = new Rect[10][];
        this.secondaryRects = new Rect[10][];
        populateRects(provider);
    }

    public final void applyInsets() {
        EdgeInsets[] insets = this.insets;
        if (insets != null) {
            final EdgeInsets firstInsets = insets[0];
            final EdgeInsets secondInsets = insets[1];
            // Missing entries fall back to the provider's current values.
            final EdgeInsets secondOrCurrent = secondInsets == null ? provider.impl.getInsets(2) : secondInsets;
            setSystemWindowInsets(
                    EdgeInsets.max(
                            firstInsets == null
                                    ? provider.impl.getInsets(1)
                                    : firstInsets, secondOrCurrent));

            // Unset types are skipped, which leaves whatever the subclass already holds for them.
            final EdgeInsets systemGestureInsets = this.insets[WindowInsetsTypeIndices.resolveIndex(16)];
            if (systemGestureInsets != null) {
                setSystemGestureInsets(systemGestureInsets);
            }

            final EdgeInsets tappableInsets = this.insets[WindowInsetsTypeIndices.resolveIndex(32)];
            if (tappableInsets != null) {
                setTappableInsets(tappableInsets);
            }

            final EdgeInsets displayCutoutInsets = this.insets[WindowInsetsTypeIndices.resolveIndex(64)];
            if (displayCutoutInsets != null) {
                setDisplayCutoutInset(displayCutoutInsets);
            }
        }
    }

    public abstract void setStableInsets(EdgeInsets insets);

    public abstract void setSystemWindowInsets(EdgeInsets insets);

    /**
     * Default no-op; subclasses override the setters for the inset types they handle.
     */
    public void setSystemGestureInsets(EdgeInsets insets) {
    }

    public void setDisplayCutoutInset(EdgeInsets insets) {
    }

    public void setTappableInsets(EdgeInsets insets){
    }

    public WindowInsetsHolder() {
        this(new InsetsSnapshot());
    }

    public abstract InsetsSnapshot build();

    /**
     * i doubles from 1 to 512, giving ten passes; after 512 it becomes 1024 and the loop ends. The
     * secondary slot for type 8 stays null, so readers of secondaryRects must allow for that.
     */
    public void populateRects(InsetsSnapshot provider) {
        for (int i = 1; i <= 512; i <<= 1) {
            final List<Rect> rects = provider.impl.getBoundingRects(i);
            final int index = WindowInsetsTypeIndices.resolveIndex(i);
            primaryRects[index] = rects.toArray(new Rect[rects.size()]);
            // Type 8 has no secondary rects.
            if (i != 8) {
                final List<Rect> secondaryRects = provider.impl.getSecondaryBoundingRects(i);
                this.secondaryRects[index] = secondaryRects.toArray(new Rect[secondaryRects.size()]);
            }
        }
    }

    /**
     * Stores the same insets object under every type bit in typeMask: mask 3 fills the slots for
     * types 1 and 2, and bits above 512 are ignored. Even a mask of 0 allocates the array, after
     * which applyInsets falls back to provider values for slots 0 and 1.
     */
    public void setInsets(int typeMask, EdgeInsets insets) {
        if (this.insets == null) {
            this.insets = new EdgeInsets[10];
        }
        for (int i = 1; i <= 512; i <<= 1) {
            if ((typeMask & i) != 0) {
                this.insets[WindowInsetsTypeIndices.resolveIndex(i)] = insets;
            }
        }
    }
}
