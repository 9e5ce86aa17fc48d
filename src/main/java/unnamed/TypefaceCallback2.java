/*
 * Listener that passes a loaded typeface to FontController.applyTypeface and calls refresh(false)
 * on the controller only when that returns true.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceCallback2 implements TypefaceListener2 {
    public final FontController owner;

    public TypefaceCallback2(FontController fontController) {
        this.owner = fontController;
    }

    @Override 
    public final void onTypefaceLoaded(Typeface typeface) {
        FontController fontController = this.owner;
        if (fontController.applyTypeface(typeface)) {
            fontController.refresh(false);
        }
    }
}
