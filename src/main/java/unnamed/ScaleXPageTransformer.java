/*
 * Sets a page view's horizontal scale from its position through scaleFor.
 */
package unnamed;

import android.view.View;

public final class ScaleXPageTransformer extends ViewFloatProperty {
    @Override // unnamed.ViewFloatProperty
    public void transformPage(View view, float f) {
        view.setScaleX(scaleFor(f));
    }
}
