/*
 * Widget with a single anchor whose position comes from a start margin, an end margin, a
 * percentage or a pinned value. The anchor is K when orientation is 0 and J when it is 1; the
 * constructor and setOrientation make S contain only that anchor and fill every slot of R with it.
 * b adds the anchor's relations to the yu7 system, and R later reads its solved position back into
 * a0 or b0. setAnchorValue sets needsUpdate, which makes the next b pin the anchor once and then
 * clear the flag.
 */
package unnamed;

import java.util.HashMap;

public final class GuidelineWidget extends bj3 {
    public boolean needsUpdate;
    /**
     * -1 means unset here and for both margins; b applies the first of startMargin, endMargin and
     * percent that is set.
     */
    public float percent = -1.0f;
    public int startMargin = -1;
    public int endMargin = -1;
    /**
     * Field initializers run before the constructor body, so the anchor starts as K, matching
     * orientation 0.
     */
    public th3 anchor = this.K;
    public int orientation;

    public GuidelineWidget() {
        this.orientation = 0;
        // Drops whatever S held so the anchor is its only entry.
        this.S.clear();
        this.S.add(this.anchor);
        int length = this.R.length;
        for (int i = 0; i < length; i++) {
            this.R[i] = this.anchor;
        }
    }

    @Override
    public final boolean B() {
        // B and C both report needsUpdate, true from setAnchorValue until b consumes it.
        return this.needsUpdate;
    }

    @Override
    public final boolean C() {
        return this.needsUpdate;
    }

    @Override
    public final void R(yu7 system, boolean optimize) {
        // Without V there is nothing to size against, so values stay unchanged.
        if (this.V == null) {
            return;
        }
        int position = yu7.n(this.anchor);
        // Orientation 1 writes the position to a0 and passes V.l() to M; orientation 0 writes it
        // to b0 and passes V.r() to P, so the two axes are mirrored.
        if (this.orientation == 1) {
            this.a0 = position;
            this.b0 = 0;
            M(this.V.l());
            P(0);
            return;
        }
        this.a0 = 0;
        this.b0 = position;
        P(this.V.r());
        M(0);
    }

    public final void setAnchorValue(int value) {
        // The flag makes the next b use this value instead of the margins or percent.
        this.anchor.l(value);
        this.needsUpdate = true;
    }

    public final void setOrientation(int orientation) {
        // Same orientation returns early, keeping the current anchor, S and R.
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        this.S.clear();
        // Any orientation other than 1 selects K.
        th3 newAnchor = this.orientation == 1 ? this.J : this.K;
        this.anchor = newAnchor;
        this.S.add(newAnchor);
        int length = this.R.length;
        for (int i = 0; i < length; i++) {
            this.R[i] = this.anchor;
        }
    }

    @Override
    public final void b(yu7 system, boolean optimize) {
        cj3 parent = (cj3) this.V;
        if (parent == null) {
            return;
        }
        th3 parentStart = parent.j(2);
        th3 parentEnd = parent.j(4);
        bj3 parentWidget = this.V;
        aj3 wrapContent = aj3.WRAP_CONTENT;
        // Orientation 1 uses j(2), j(4) and U[0]; orientation 0 switches below to j(3), j(5) and
        // U[1].
        boolean parentWrapContent = parentWidget != null && parentWidget.U[0] == wrapContent;
        if (this.orientation == 0) {
            parentStart = parent.j(3);
            parentEnd = parent.j(5);
            bj3 verticalParent = this.V;
            parentWrapContent = verticalParent != null && verticalParent.U[1] == wrapContent;
        }
        // The pinned path needs anchor.c as well; if it is false the flag stays set and the margin
        // or percent branches run instead.
        if (this.needsUpdate && this.anchor.c) {
            o2d guide = system.k(this.anchor);
            system.d(guide, this.anchor.d());
            // In the pinned path the margins decide only which f relations are added, and only
            // when V wraps content.
            if (this.startMargin != -1) {
                if (parentWrapContent) {
                    system.f(system.k(parentEnd), guide, 0, 5);
                }
            } else if (this.endMargin != -1 && parentWrapContent) {
                o2d end = system.k(parentEnd);
                system.f(guide, system.k(parentStart), 0, 5);
                system.f(end, guide, 0, 5);
            }
            // Cleared so the value is pinned once per setAnchorValue call.
            this.needsUpdate = false;
            return;
        }
        if (this.startMargin != -1) {
            o2d guide = system.k(this.anchor);
            // Offset is startMargin itself, e.g. 16 gives offset 16 from parentStart.
            system.e(guide, system.k(parentStart), this.startMargin, 8);
            if (parentWrapContent) {
                system.f(system.k(parentEnd), guide, 0, 5);
                return;
            }
            return;
        }
        if (this.endMargin != -1) {
            o2d guide = system.k(this.anchor);
            o2d end = system.k(parentEnd);
            // endMargin is negated so the offset counts back from parentEnd, e.g. 16 gives -16.
            system.e(guide, end, -this.endMargin, 8);
            if (parentWrapContent) {
                system.f(guide, system.k(parentStart), 0, 5);
                system.f(end, guide, 0, 5);
                return;
            }
            return;
        }
        // The row holds coefficient -1 for the guide and percent for the end variable, e.g. -1 and
        // 0.25; parentStart contributes no term.
        if (this.percent != -1.0f) {
            o2d guide = system.k(this.anchor);
            o2d end = system.k(parentEnd);
            float f = this.percent;
            ux row = system.l();
            row.d.g(guide, -1.0f);
            row.d.g(end, f);
            system.c(row);
        }
    }

    @Override
    public final boolean c() {
        return true;
    }

    @Override
    public final void g(bj3 source, HashMap map) {
        // Fields are copied first and setOrientation runs last so S, R and the anchor follow the
        // source's orientation; a source that is not a GuidelineWidget throws ClassCastException.
        super.g(source, map);
        GuidelineWidget guidelineWidget = (GuidelineWidget) source;
        this.percent = guidelineWidget.percent;
        this.startMargin = guidelineWidget.startMargin;
        this.endMargin = guidelineWidget.endMargin;
        setOrientation(guidelineWidget.orientation);
    }

    @Override
    public final th3 j(int i) {
        // Types 1 and 3 yield the anchor only in orientation 1, types 2 and 4 only in orientation
        // 0, and every other type yields null.
        int type = wvf.c(i);
        if (type != 1 && type != 3) {
            if (type != 2 && type != 4) {
                return null;
            }
            if (this.orientation == 0) {
                return this.anchor;
            }
            return null;
        }
        if (this.orientation == 1) {
            return this.anchor;
        }
        return null;
    }
}
