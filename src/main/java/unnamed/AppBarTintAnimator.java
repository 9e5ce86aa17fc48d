/*
 * On each animation frame, blends appBarLayout.w toward the tint's default color by the animated
 * fraction and sets the result as the fill of the shape drawable. The same blended color goes to
 * appBarLayout.x when the bar's y value equals targetColor. The same fraction also drives a
 * separate blend for every search bar holder in appBarLayout.s that has a c0 list. The animator
 * only reads and writes state held by its constructor arguments.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar;

import java.util.AbstractCollection;
import java.util.ArrayList;

public final class AppBarTintAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout appBar;
    public final ColorStateList tint;
    public final StatefulBase shapeDrawable;
    /**
     * Compared with appBarLayout.y to decide whether appBarLayout.x is tinted as well.
     */
    public final Integer targetColor;

    public AppBarTintAnimator(AppBarLayout appBarLayout, ColorStateList colorStateList, StatefulBase statefulBase, Integer num) {
        this.appBar = appBarLayout;
        this.tint = colorStateList;
        this.shapeDrawable = statefulBase;
        this.targetColor = num;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = AppBarLayout.B;
        AppBarLayout appBarLayout = this.appBar;
        AbstractCollection abstractCollection = appBarLayout.s;
        ArrayList arrayList = appBarLayout.r;
        // The cast fails unless the animator produces Float values.
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        int blendColors = ThemeColors.blendColors(appBarLayout.w, floatValue, this.tint.getDefaultColor());
        ColorStateList valueOf = ColorStateList.valueOf(blendColors);
        StatefulBase statefulBase = this.shapeDrawable;
        statefulBase.setFillColor(valueOf);
        // Both a non-null x and a y equal to targetColor are needed; a null y never matches, so x
        // keeps its color.
        if (appBarLayout.x != null) {
            Integer num = appBarLayout.y;
            if (num != null && num.equals(this.targetColor)) {
                appBarLayout.x.setTint(blendColors);
            }
        }
        if (!arrayList.isEmpty()) {
            int size = arrayList.size();
            int i2 = 0;
            while (i2 < size) {
                Object next = arrayList.get(i2);
                i2++;
                if (next != null) {
                    ReleaseHelper.release();
                    return;
                }
                if (statefulBase.state.target != null) {
                    throw null;
                }
            }
        }
        if (!abstractCollection.isEmpty()) {
            // Each search bar blends from its own a0 toward its own c0 default color using the
            // shared fraction, and writes the result to o0; bars whose c0 is null are skipped.
            for (SearchBarHolder searchBarHolder : (AbstractCollection<SearchBarHolder>) abstractCollection) {
                SearchBar searchBar = searchBarHolder.searchBar;
                ColorStateList colorStateList = searchBar.c0;
                if (colorStateList != null) {
                    int blendColors2 = ThemeColors.blendColors(searchBar.a0, floatValue, colorStateList.getDefaultColor());
                    searchBar.o0.setFillColor(ColorStateList.valueOf(blendColors2));
                }
            }
        }
    }
}
