/*
 * Shows or updates a caption bubble: a styled TextView placed in the ViewGroupOverlay of the
 * anchor view's parent, centred under the anchor and clamped inside the parent. Each task carries
 * a token, and only the one matching the service's activeToken acts, so stale updates are dropped.
 * A null text clears the caption. When the anchor cannot host it, a timed caption becomes a toast
 * instead. The task reads and writes overlayView, overlayParent and pendingHide on the service,
 * and a positive duration schedules a CaptionHideTask on the main handler.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvitro.BVRUltimate.MainService;

public final class CaptionOverlayUpdate implements Runnable {
    public final MainService service;
    public final int token;
    public final String text;
    public final long durationMs;

    public CaptionOverlayUpdate(MainService mainService, int token, String text, long duration) {
        this.service = mainService;
        this.token = token;
        this.text = text;
        this.durationMs = duration;
    }

    @Override
    public final void run() {
        long duration = durationMs;

        MainService s = service;
        Handler h = s.mainHandler;

        // A newer update has replaced this one, so it does nothing.
        if (s.activeToken.get() != token) {
            return;
        }

        String t = text;
        if (t == null) {
            s.clearCaptionOverlay();
            return;
        }

        View anchor = s.captionAnchorView;
        // A detached or hidden anchor cannot host the overlay. Only a positive duration falls back
        // to a toast; a zero or negative one shows nothing.
        if (anchor == null || !anchor.isAttachedToWindow() || !anchor.isShown()) {
            s.clearCaptionOverlay();
            if (duration > 0) {
                s.showCaptionToast(t);
            }
            return;
        }

        if (!(anchor.getParent() instanceof ViewGroup)) {
            s.clearCaptionOverlay();
            if (duration > 0) {
                s.showCaptionToast(t);
            }
            return;
        }

        ViewGroup parent = (ViewGroup) anchor.getParent();

        // The bubble is rebuilt when none exists or the anchor now sits under a different parent.
        // The old one is cleared before the replacement is added to the new parent's overlay.
        if (s.overlayView == null || s.overlayParent != parent) {
            s.clearCaptionOverlay();
            int strokeColor = 1526726655;
            int pH = s.dpToPx(16);
            int pV = s.dpToPx(10);
            s.overlayView = new TextView(s);
            s.overlayView.setTextColor(Color.WHITE);
            s.overlayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            s.overlayView.setGravity(Gravity.CENTER);
            s.overlayView.setSingleLine(true);
            s.overlayView.setEllipsize(TextUtils.TruncateAt.END);
            s.overlayView.setPadding(pH, pV, pH, pV);
            s.overlayView.setElevation(s.dpToPx(8f));
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(-586017249);
            drawable.setCornerRadius(s.dpToPx(24f));
            drawable.setStroke(s.dpToPx(1f), strokeColor);
            s.overlayView.setBackground(drawable);
            s.overlayView.setClickable(false);
            s.overlayView.setFocusable(false);
            s.overlayParent = parent;
            // Views in a ViewOverlay are not laid out by the parent, which is why this code
            // measures and lays out the bubble itself below.
            parent.getOverlay().add(s.overlayView);
        }

        // Cancels an earlier hide timer so it cannot hide the new text early.
        if (s.pendingHide != null) {
            h.removeCallbacks(s.pendingHide);
            s.pendingHide = null;
        }

        s.overlayView.setText(t);
        s.overlayView.setContentDescription(t);

        int minVal = s.dpToPx(110);
        int maxVal = s.dpToPx(350);
        int availableWidth = parent.getWidth() - s.dpToPx(24);
        // Width cap is the available width clamped to 110..350 dp. With 1 px per dp and a 300 px
        // parent, the available width is 276, giving 276; with a 100 px parent, the available 76
        // is raised to 110.
        int maxWidth = Math.max(minVal, Math.min(maxVal, availableWidth));
        int widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST);
        // A height spec of 0 is UNSPECIFIED, so the single-line text takes its natural height.
        s.overlayView.measure(widthSpec, 0);

        int overlayWidth = s.overlayView.getMeasuredWidth();
        int overlayHeight = s.overlayView.getMeasuredHeight();
        float anchorX = anchor.getX();
        float anchorCenterX = anchorX + anchor.getWidth() / 2f;
        // Centres the bubble under the anchor, then keeps 8 dp from both edges. With 1 px per dp,
        // a 300 px parent, a 200 px bubble and the anchor centre at 280, desired is 180 and
        // maxLeft is 92, so left is 92.
        int desiredLeft = Math.round(anchorCenterX) - overlayWidth / 2;
        int minLeft = s.dpToPx(8);
        int maxLeft = Math.max(s.dpToPx(8), parent.getWidth() - overlayWidth - s.dpToPx(8));
        int left = Math.max(minLeft, Math.min(desiredLeft, maxLeft));
        // Sits 64 dp below the anchor's top. If the parent is too short, maxTop falls back to 8
        // dp.
        int preferredTop = Math.round(anchor.getY()) + s.dpToPx(64);
        int minTop = s.dpToPx(8);
        int maxTop = Math.max(s.dpToPx(8), parent.getHeight() - overlayHeight - s.dpToPx(8));
        int top = Math.max(minTop, Math.min(preferredTop, maxTop));

        s.overlayView.layout(left, top, left + overlayWidth, top + overlayHeight);
        s.overlayView.invalidate();

        // A non-positive duration leaves the caption up until the next update or clear.
        if (duration > 0) {
            s.pendingHide = new CaptionHideTask(s);
            h.postDelayed(s.pendingHide, duration);
        }
    }
}
