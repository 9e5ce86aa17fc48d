/*
 * Converts a dimension resource into whole pixels, using the resources of the layout's context.
 */
package unnamed;

import android.content.Context;

import com.afollestad.materialdialogs.internal.main.BaseSubLayout;

public final class DimensionUtils {
   public static int getPixelDimension(BaseSubLayout layout, int dimenRes) {
      Context context = layout.getContext();
      return context.getResources().getDimensionPixelSize(dimenRes);
   }
}
