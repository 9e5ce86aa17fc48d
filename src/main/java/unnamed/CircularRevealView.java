/*
 * Contract for views that draw a circular reveal: build and destroy its cache, draw it onto a
 * Canvas, and read or set its f03 reveal info, scrim colour and overlay drawable.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public interface CircularRevealView {

    void buildRevealCache();

    void destroyRevealCache();

    void drawReveal(Canvas canvas);

    int getCircularRevealScrimColor();

    f03 getRevealInfo();

    boolean isRevealScrimVisible();

    void setCircularRevealOverlayDrawable(Drawable drawable);

    void setCircularRevealScrimColor(int color);

    void setRevealInfo(f03 revealInfo);
}
