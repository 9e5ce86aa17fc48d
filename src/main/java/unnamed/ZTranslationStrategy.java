/*
 * Sets a view's Z translation from computeZ and returns the inherited consumed flag.
 */
package unnamed;

import android.view.View;

public final class ZTranslationStrategy extends BaseZTranslation {
   @Override
   public final boolean translate(float fraction, long time, TransitionState state, View view) {
      view.setTranslationZ(this.computeZ(fraction, time, state, view));
      return consumed;
   }
}
