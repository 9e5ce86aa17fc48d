/*
 * Sets a view's rotation, in degrees, to the value passed through scale().
 */
package unnamed;

import android.view.View;

public final class ViewRotationProperty extends ViewFloatProperty {
   @Override
   public void apply(View view, float value) {
      view.setRotation(this.scale(value));
   }
}
