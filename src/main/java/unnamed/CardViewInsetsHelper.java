/*
 * Pushes a card's corner radius and its padding flags into its RoundRectDrawable background, then
 * sets the card's content padding from the drawable's radius and shadow size.
 */
package unnamed;

import androidx.cardview.widget.CardView;

public abstract class CardViewInsetsHelper {
    public static void applyCardViewInsets(CardViewDelegate cardViewDelegate, float newRadius) {
        RoundRectDrawable cardViewBackground = cardViewDelegate.background;
        CardView view = cardViewDelegate.cardView;
        boolean useCompatPadding = view.getUseCompatPadding();
        boolean preventCornerOverlap = view.getPreventCornerOverlap();
        // The drawable is repainted and invalidated only when the radius or either flag has
        // changed, so repeated calls with the same values do no drawing work.
        if (newRadius != cardViewBackground.radius || cardViewBackground.compatPadding != useCompatPadding || cardViewBackground.preventCornerOverlap != preventCornerOverlap) {
            cardViewBackground.radius = newRadius;
            cardViewBackground.compatPadding = useCompatPadding;
            cardViewBackground.preventCornerOverlap = preventCornerOverlap;
            cardViewBackground.updatePaint(null);
            cardViewBackground.invalidateSelf();
        }

        if (!cardViewDelegate.cardView.getUseCompatPadding()) {
            // Without compat padding the card gets no inset at all, whatever the radius or shadow.
            cardViewDelegate.setPadding(0, 0, 0, 0);
        } else {
            RoundRectDrawable roundRectDrawable = cardViewDelegate.background;
            float radius = roundRectDrawable.radius;
            float shadowSize = roundRectDrawable.shadowSize;
            boolean preventOverlap = view.getPreventCornerOverlap();
            int shadowValue = ShadowMath.value;
            // 0.2928932188134524 is 1 - cos(45 degrees)
            int horizontalPadding = (int) Math.ceil(preventOverlap ? (float) (0.2928932188134524d * shadowSize + radius) : radius);
            int verticalPadding = (int) Math.ceil(ShadowMath.calculateVerticalPadding(radius, shadowSize, view.getPreventCornerOverlap()));
            cardViewDelegate.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        }
    }
}
