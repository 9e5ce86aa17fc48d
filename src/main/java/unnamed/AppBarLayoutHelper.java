package unnamed;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;

import com.google.android.material.appbar.AppBarLayout;
import com.selvitro.BVRUltimate.R;

/** Sets a state-dependent elevation on an {@link AppBarLayout}. */
public abstract class AppBarLayoutHelper {

  public static final int[] STATE_LIST_ANIMATOR_ATTRS = new int[] {android.R.attr.stateListAnimator};

  /** Applies a state list animator that switches the layout's elevation. */
  public static void applyElevationStateList(AppBarLayout layout, float elevation) {

      int animationDuration = layout.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);

      StateListAnimator stateListAnimator = new StateListAnimator();

      // Enabled, collapsible and not collapsed state
      stateListAnimator.addState(new int[] { android.R.attr.state_enabled, R.attr.state_collapsible, -R.attr.state_collapsed }, ObjectAnimator.ofFloat(layout,"elevation",0f).setDuration(animationDuration));

      // Enabled state
      stateListAnimator.addState(new int[] {android.R.attr.state_enabled}, ObjectAnimator.ofFloat(layout,"elevation",elevation).setDuration(animationDuration));

      // Default state
      stateListAnimator.addState(new int[0], ObjectAnimator.ofFloat(layout,"elevation",0).setDuration(0));

      layout.setStateListAnimator(stateListAnimator);
  }
}
