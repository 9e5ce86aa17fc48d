/*
 * Runs the animations between a search view and its search bar, and the back-gesture shrink of its
 * container. The constructor caches the search view's parts and picks a transition strategy.
 * startShowAnimation cancels anything tracked and starts new work. updateBackProgress2 and
 * finishBackAnimation share backHelper and backAnimatorSet: a gesture is scrubbed through the
 * first and closed by the second.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.internal.ToolbarUtils;
import com.google.android.material.internal.TouchObserverFrameLayout;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;

import java.util.ArrayList;
import java.util.List;

public final class SearchViewAnimationHelper {
  public final SearchView searchView;
  public final ClippableRoundedCornerLayout clippedContainer;
  public final Context context;

  /**
   * May be null; startShowAnimation then falls back to a plain container slide.
   */
  public SearchBar searchBar;
  public final View contentView;
  public final Toolbar dockedToolbar;
  public final MaterialToolbar toolbar;
  public final TextView titleView;
  public final TextView hintView;
  public final EditText editText;
  public final ImageButton backButton;
  public final View menuContainer;
  public final FrameLayout containerStart;
  public final FrameLayout containerEnd;
  public final View scrimView;
  public final TouchObserverFrameLayout touchObserver;

  public final BackHelper backHelper;
  public final int showDuration;
  public final TimeInterpolator showInterpolator;
  public final int hideDuration;
  public final TimeInterpolator hideInterpolator;
  public AnimatorSet hideAnimatorSet;
  /**
   * Icon animation created paused during a back swipe and scrubbed by gesture progress.
   * finishBackAnimation reverses it and clears it.
   */
  public AnimatorSet backAnimatorSet;
  public final TransitionStrategy transitionStrategy;
  /**
   * Tracks the animators and transitions of the latest startShowAnimation until
   * cancelRunningAnimations tears them down.
   */
  public TransitionCallback transitionCallback;
  public static final LinearInterpolator LINEAR_INTERPOLATOR = MotionUtils.LINEAR_INTERPOLATOR;

  /**
   * expanded picks FullTransitionStrategy, otherwise BasicTransitionStrategy; both receive this
   * helper. The fallbacks are LINEAR_INTERPOLATOR for the interpolators and 100 for the durations.
   */
  public SearchViewAnimationHelper(Context context, SearchView searchView, boolean expanded) {
    this.context = context;
    this.searchView = searchView;
    this.contentView = searchView.a;
    this.scrimView = searchView.c;
    this.clippedContainer = searchView.b;
    this.containerStart = searchView.e;
    this.containerEnd = searchView.f;
    this.toolbar = searchView.g;
    this.dockedToolbar = searchView.h;
    this.titleView = searchView.i;
    this.hintView = searchView.j;
    this.editText = searchView.k;
    this.backButton = searchView.l;
    this.menuContainer = searchView.m;
    this.touchObserver = searchView.n;
    this.backHelper = new BackHelper(clippedContainer);
    this.showInterpolator = AnimationUtils2.resolveThemeInterpolator(
        context, 2130969792, LINEAR_INTERPOLATOR);
    this.hideInterpolator = AnimationUtils2.resolveThemeInterpolator(
        context, 2130969793, LINEAR_INTERPOLATOR);
    this.showDuration =
        ResourceUtils.resolveInteger(context, 2130969779, 100);
    this.hideDuration =
        ResourceUtils.resolveInteger(context, 2130969780, 100);
    this.transitionStrategy =
        expanded ? new FullTransitionStrategy(this) : new BasicTransitionStrategy(this);
  }

  /**
   * Makes every child of the toolbar's action menu view unclickable and unfocusable. A toolbar
   * without an action menu view is left unchanged.
   */
  public static void disableToolbarChildren(Toolbar toolbar) {
    ViewGroup actionMenuView = ToolbarUtils.getActionMenuView(toolbar);
    if (actionMenuView == null) {
      return;
    }
    for (int i = 0; i < actionMenuView.getChildCount(); i++) {
      View child = actionMenuView.getChildAt(i);
      child.setClickable(false);
      child.setFocusable(false);
      child.setFocusableInTouchMode(false);
    }
  }

  /**
   * When searchView.w is false, a DrawerArrowDrawable or BackArrowDrawable icon is set straight to
   * progress 1 and nothing is added to the set. Otherwise a 0 to 1 progress animator is added for
   * either icon type. An alpha animator on the button is added too when a search bar exists that
   * has no navigation icon of its own.
   */
  public void addToolbarIconAnimation(AnimatorSet showOrHideAnimatorSet) {
    ImageButton iconView = ToolbarUtils.getNavigationIconButton(toolbar);
    if (iconView == null) {
      return;
    }

    Drawable icon = iconView.getDrawable();
    if (!searchView.w) {
      if (icon instanceof DrawerArrowDrawable) {
        ((DrawerArrowDrawable) icon).setProgress(1);
      }
      if (icon instanceof BackArrowDrawable) {
        ((BackArrowDrawable) icon).setProgress(1);
      }
      return;
    }

    if (icon instanceof DrawerArrowDrawable) {
        DrawerArrowDrawable menuDrawable = (DrawerArrowDrawable) icon;
        ValueAnimator menuAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        menuAnimator.addUpdateListener(new DrawableProgressUpdater(menuDrawable));
        showOrHideAnimatorSet.playTogether(menuAnimator);
    }

    if (icon instanceof BackArrowDrawable) {
        BackArrowDrawable backArrowDrawable = (BackArrowDrawable) icon;
        ValueAnimator arrowAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        arrowAnimator.addUpdateListener(new AnimationValueListener(backArrowDrawable));
        showOrHideAnimatorSet.playTogether(arrowAnimator);
    }

    if (searchBar == null || searchBar.getNavigationIcon() != null) {
      return;
    }

    ValueAnimator iconAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    iconAnimator.addUpdateListener(new AlphaUpdateListener(iconView));
    showOrHideAnimatorSet.playTogether(iconAnimator);
  }

  /**
   * True only when the menu resource is not -1, searchView.x is set and at least one item is
   * visible. A null or empty menu gives false. searchBar must be non-null.
   */
  public boolean hasVisibleMenuItems() {
    if (searchBar.getMenuResId() == -1 || !searchView.x) {
      return false;
    }

    Menu menu = searchBar.getMenu();
    if (menu == null) {
      return false;
    }
    for (int i = 0; i < menu.size(); i++) {
      if (menu.getItem(i).isVisible()) {
        return true;
      }
    }

    return false;
  }

  /**
   * Back button fade. Showing runs 50 ms after a 250 ms delay, so the button appears late in the
   * transition; hiding runs 42 ms with no delay.
   */
  public ValueAnimator createButtonAlphaAnimator(boolean isShow) {
    ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
    animator.setDuration(isShow ? 50 : 42);
    animator.setStartDelay(isShow ? 250 : 0);
    animator.setInterpolator(InterpolatorFactory.of(isShow, MotionUtils.LINEAR_INTERPOLATOR));
    animator.addUpdateListener(AnimatedViewUpdater.alphaListener(backButton));

    return animator;
  }

  /**
   * translationY runs from the container's height to 0. The height is read once here, so an
   * unmeasured container (height 0) does not move, while height 600 starts 600 px down. The set
   * runs 350 ms when showing and 300 ms when hiding, together with the icon animations.
   */
  public AnimatorSet createContainerAnimator(boolean isShow) {
    AnimatorSet containerAnimatorSet = new AnimatorSet();

    ValueAnimator containerHeightAnimator = ValueAnimator.ofFloat(clippedContainer.getHeight(), 0);
    containerHeightAnimator.addUpdateListener(AnimatedViewUpdater.translationYListener(clippedContainer));
    containerAnimatorSet.playTogether(containerHeightAnimator);
    addToolbarIconAnimation(containerAnimatorSet);

    containerAnimatorSet.setInterpolator(InterpolatorFactory.of(isShow, MotionUtils.STANDARD_INTERPOLATOR));
    containerAnimatorSet.setDuration(isShow ? 350 : 300);

    return containerAnimatorSet;
  }

  /**
   * mutate() keeps the alpha change off other users of the same drawable. Alpha 0.5 maps to (int)
   * 127.5 = 127.
   */
  public void setScrimAlpha(float alpha) {
    scrimView.getBackground().mutate().setAlpha((int) (alpha * 255));
  }

  /**
   * The toolbar's action menu view follows only when searchView.x is set and that view exists.
   */
  public void setContentAlpha(float alpha) {
    backButton.setAlpha(alpha);
    menuContainer.setAlpha(alpha);
    touchObserver.setAlpha(alpha);
    if (searchView.x) {
      View actionMenuView = ToolbarUtils.getActionMenuView(toolbar);
      if (actionMenuView != null) { actionMenuView.setAlpha(alpha); }
    }
  }

  /**
   * Sums getTop up the View ancestors until searchView's parent, giving coordinates in that
   * parent. For example, top 10 inside a parent at 40 that sits directly under it gives 50.
   * Translation and scroll are ignored.
   */
  public int getTopInRoot(View view) {
    int top = view.getTop();
    ViewParent parent = view.getParent();
    while (parent instanceof View && parent != searchView.getParent()) {
      top += ((View) parent).getTop();
      parent = parent.getParent();
    }
    return top;
  }

  /**
   * Same walk as getTopInRoot, summing getLeft.
   */
  public int getLeftInRoot(View view) {
    int left = view.getLeft();
    ViewParent parent = view.getParent();
    while (parent instanceof View && parent != searchView.getParent()) {
      left += ((View) parent).getLeft();
      parent = parent.getParent();
    }
    return left;
  }

  /**
   * With a startView, returns the difference of the two left offsets in the shared root. Without
   * one, the target comes from the search bar's left and padding and endView's start margin,
   * mirrored for right-to-left layouts. For example, left-to-right with left 16, padding 8 and
   * margin 4 gives 16 - 4 + 8 = 20. That branch needs searchBar and MarginLayoutParams on endView.
   */
  public int calculateTranslationX(View startView, View endView) {
    if (startView != null) {
      return getLeftInRoot(startView) - getLeftInRoot(endView);
    }

    int endMarginStart = ((ViewGroup.MarginLayoutParams) endView.getLayoutParams()).getMarginStart();
    int searchBarPaddingStart = searchBar.getPaddingStart();
    int searchBarLeftInRoot = getLeftInRoot(searchBar);

    return LayoutDirectionUtils.isLayoutRtl(searchBar)
        ? (searchBarLeftInRoot + searchBar.getWidth() + endMarginStart - searchBarPaddingStart - searchView.getRight())
        : (searchBarLeftInRoot - endMarginStart + searchBarPaddingStart);
  }

  /**
   * If backHelper.consumeBackEvent() returns an event, plays the helper's reset animator together
   * with a corner animation from the current to the expanded radii over backHelper.duration. It
   * then clears the recorded touch and bounds. Afterwards any paused icon animation is reversed
   * and dropped.
   */
  public void finishBackAnimation() {
    if (backHelper.consumeBackEvent() != null) {
      AnimatorSet animator = backHelper.createResetAnimator(searchBar);
      View view = backHelper.view;
      if (view instanceof ClippableRoundedCornerLayout) {
        ClippableRoundedCornerLayout currentView = (ClippableRoundedCornerLayout) view;
        CornerRadiiEvaluator radiiEvaluator = new CornerRadiiEvaluator();
        ValueAnimator cornerAnimator = ValueAnimator.ofObject(radiiEvaluator, currentView.getCornerRadii(), backHelper.getExpandedCornerRadii());
        cornerAnimator.addUpdateListener(new CornerRadiiUpdater(currentView));
        animator.playTogether(cornerAnimator);
      }
      animator.setDuration(backHelper.duration);
      animator.start();
      backHelper.initialTouchY = 0.0f;
      backHelper.initialStartBounds = null;
      backHelper.initialEndBounds = null;
    }

    if (this.backAnimatorSet != null) {
      backAnimatorSet.reverse();
    }
    this.backAnimatorSet = null;
  }

  /**
   * Both lists are copied before clearing, so listeners run by end() or cancel() cannot modify
   * what is being iterated. Animators are ended at their final values. Then the callback is reset
   * and dropped, and any fallback hideAnimatorSet is cancelled.
   */
  public void cancelRunningAnimations() {
    if (transitionCallback != null) {
      ArrayList animators = new ArrayList<>(transitionCallback.animators);
      transitionCallback.animators.clear();
      for (Object animator : animators) {
        ((Animator) animator).end();
      }
      ArrayList transitions = new ArrayList<>(transitionCallback.transitions);
      transitionCallback.transitions.clear();
      for (Object item : transitions) {
        SearchTransition transition = (SearchTransition) item;
        // Transitions that can skip ahead end at once; the others are cancelled.
        if (transition != null && transition.spring.dampingRatio > 0.0) {
          transition.skipToEnd();
        } else {
          transition.cancel();
        }
      }
      transitionCallback.listeners.clear();
      transitionCallback.finishedCount = 0;
      transitionCallback.running = false;
      transitionCallback = null;
    }

    if (hideAnimatorSet != null) {
      hideAnimatorSet.cancel();
      hideAnimatorSet = null;
    }
  }

  /**
   * With a search bar, runs the strategy's animator set for false, with its transitions under a
   * new TransitionCallback, and returns that set. Without one, starts the container slide for
   * false and keeps it as hideAnimatorSet.
   */
  public AnimatorSet startShowAnimation() {
    cancelRunningAnimations();

    if (searchBar != null) {
      if (searchView.f()) {
        editText.clearFocus();
      }

      TransitionCallback callback = new TransitionCallback();

      TransitionStrategy strategy = this.transitionStrategy;
      AnimatorSet animatorSet = strategy.createAnimator(false);
      AnimatorSet currentAnimatorSet = animatorSet;

      // While a back swipe's backAnimatorSet exists it already drives the icon, so no second icon
      // animation is added.
      if (backAnimatorSet == null) {
        AnimatorSet iconAnimatorSet = currentAnimatorSet;
        AnimatorSet toolbarIconAnimatorSet = new AnimatorSet();
        addToolbarIconAnimation(toolbarIconAnimatorSet);
        toolbarIconAnimatorSet.setDuration(250);
        toolbarIconAnimatorSet.setInterpolator(
                InterpolatorFactory.of(false, MotionUtils.STANDARD_INTERPOLATOR));
        iconAnimatorSet.playTogether(toolbarIconAnimatorSet);
      }
      callback.animators.add(animatorSet);
      for (SearchTransition searchTransition : (List<SearchTransition>) strategy.createTransitions(false)) {
        callback.transitions.add(searchTransition);
      }

      SearchTransitionListener2 listener = new SearchTransitionListener2(this, callback);
      callback.listeners.add(listener);
      callback.start();
      transitionCallback = callback;
      return currentAnimatorSet;
    }


    if (searchView.f()) {
      editText.clearFocus();
    }

    AnimatorSet fallbackSet = createContainerAnimator(false);
    fallbackSet.addListener(new HideAnimatorListener(this, fallbackSet));
    fallbackSet.start();
    hideAnimatorSet = fallbackSet;
    return fallbackSet;
  }

  /**
   * Progress at or below 0 does nothing. Otherwise the event replaces backHelper.backEvent.
   * Geometry changes only when an earlier event existed, so startBackProgress must run first, and
   * the search bar is hidden during the swipe.
   */
  public void updateBackProgress2(BackGestureEvent backEvent) {
    float progress = backEvent.progress;
    if (!(progress <= 0.0f)) {

      float searchBarCornerSize = searchBar.getCornerSize();
      BackHelper currentBackHelper = backHelper;
      if (currentBackHelper.backEvent == null) {
        Log.w("MaterialBackHelper", "Must call startBackProgress() before updateBackProgress()");
      }
      BackGestureEvent currentEvent = currentBackHelper.backEvent;
      currentBackHelper.backEvent = backEvent;
      if (currentEvent != null) {
        if (searchBar.getVisibility() != View.INVISIBLE) {
          searchBar.setVisibility(View.INVISIBLE);
        }
        // swipeEdge 0 gives a positive horizontal shift; any other edge gives a negative one.
        boolean isLeftEdge = backEvent.swipeEdge == 0;
        float touchY = backEvent.touchY;
        float maxYTranslation = currentBackHelper.margin;
        float fraction = currentBackHelper.progressInterpolator.getInterpolation(progress);
        float containerWidth = currentBackHelper.view.getWidth();
        float containerHeight = currentBackHelper.view.getHeight();

        // A zero-size container is skipped, which also avoids dividing by its height.
        if (!(containerWidth <= 0.0f) && !(containerHeight <= 0.0f)) {
          // For example, width 1000, margin 20 and fraction 0.5 give scale 0.95 and horizontal
          // room max(0, (1000 - 900) / 2 - 20) = 30, so the shift is 15.
          float targetScale = MotionUtils.lerp(1.0f, 0.9f, fraction);
          float containerTransX = Math.max(0.0f, (containerWidth - containerWidth * 0.9f) / 2.0f - maxYTranslation);
          float targetTranslateXFromCenter = MotionUtils.lerp(0.0f, containerTransX, fraction) * (isLeftEdge ? 1 : -1);
          // Vertical room uses the current scale, is capped by maxTranslationY, then is scaled by
          // drag distance over height. For example, height 2000, scale 0.95 and margin 20 give 30
          // of room, and a 400 px drag from initialTouchY gives 6, signed by direction.
          float containerTransY = Math.max(0.0f, (containerHeight - containerHeight * targetScale) / 2.0f - maxYTranslation);
          float containerTransY2 = Math.min(containerTransY, currentBackHelper.maxTranslationY);
          float deltaTransY = MotionUtils.lerp(0.0f, containerTransY2, Math.abs(touchY - currentBackHelper.initialTouchY) / containerHeight);

          float targetTranslateYFromCenter = Math.signum(touchY - currentBackHelper.initialTouchY) * deltaTransY;
          if (Float.isNaN(targetScale) || Float.isNaN(targetTranslateXFromCenter) || Float.isNaN(targetTranslateYFromCenter)) {
            // Skip if any value is NaN.
          } else {
            currentBackHelper.view.setScaleX(targetScale);
            currentBackHelper.view.setScaleY(targetScale);
            currentBackHelper.view.setTranslationX(targetTranslateXFromCenter);
            currentBackHelper.view.setTranslationY(targetTranslateYFromCenter);
            View contentView = currentBackHelper.view;
            if (contentView instanceof ClippableRoundedCornerLayout) {
              ClippableRoundedCornerLayout clipView = (ClippableRoundedCornerLayout) contentView;
              // All eight radii move linearly from the expanded values toward the search bar's
              // corner size. The result goes to clipView.a with the current bounds.
              float[] sourceRadii = currentBackHelper.getExpandedCornerRadii();
              float[] newRadii = new float[] {
                  MotionUtils.lerp(sourceRadii[0], searchBarCornerSize, fraction),
                  MotionUtils.lerp(sourceRadii[1], searchBarCornerSize, fraction),
                  MotionUtils.lerp(sourceRadii[2], searchBarCornerSize, fraction),
                  MotionUtils.lerp(sourceRadii[3], searchBarCornerSize, fraction),
                  MotionUtils.lerp(sourceRadii[4], searchBarCornerSize, fraction),
                  MotionUtils.lerp(sourceRadii[5], searchBarCornerSize, fraction),
                  MotionUtils.lerp(sourceRadii[6], searchBarCornerSize, fraction),
                  MotionUtils.lerp(sourceRadii[7], searchBarCornerSize, fraction)
              };
              clipView.a(
                      clipView.getLeft(),
                      clipView.getTop(),
                      clipView.getRight(),
                      clipView.getBottom(),
                      newRadii);
            }
          }
        }
      }
      // Once the icon set exists, later updates only seek it; progress 0.4 of a 250 ms set seeks
      // to 100 ms.
      if (backAnimatorSet != null) {
        backAnimatorSet.setCurrentPlayTime((long) (progress * backAnimatorSet.getDuration()));
        return;
      }

      if (this.searchView.f()) {
        editText.clearFocus();
      }

      // Started, then paused at once, so it holds still until the seeks above move it.
      if (this.searchView.w) {
        AnimatorSet animatorSet = new AnimatorSet();
        addToolbarIconAnimation(animatorSet);
        animatorSet.setDuration(250);
        animatorSet.setInterpolator(InterpolatorFactory.of(false, MotionUtils.STANDARD_INTERPOLATOR));
        this.backAnimatorSet = animatorSet;
        this.backAnimatorSet.start();
        this.backAnimatorSet.pause();
      }
    }
  }
}
