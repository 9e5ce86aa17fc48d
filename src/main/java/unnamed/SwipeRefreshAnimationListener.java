package unnamed;

import android.view.animation.Animation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshAnimationListener implements Animation.AnimationListener {
    public final SwipeRefreshLayout refreshLayout;

    public SwipeRefreshAnimationListener(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public final void onAnimationEnd(Animation animation) {
        SwipeRefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout.b) {
            refreshLayout.x.setAlpha(255);
            refreshLayout.x.start();
            refreshLayout.l = refreshLayout.r.getTop();
            return;
        }
        refreshLayout.f();
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
