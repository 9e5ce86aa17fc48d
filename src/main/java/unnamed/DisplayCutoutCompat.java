package unnamed;

import android.view.DisplayCutout;

/**
 * Value wrapper: equality, hash and text all come from the wrapped cutout, which must be non-null.
 */
public final class DisplayCutoutCompat {
    public final DisplayCutout displayCutout;
    public DisplayCutoutCompat(DisplayCutout displayCutout) {
        this.displayCutout = displayCutout;
    }

    @Override
    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(o != null) {
            Class otherClass = o.getClass();
            // Exact class match, so no subclass instance is ever equal.
            if(DisplayCutoutCompat.class == otherClass) {
                DisplayCutoutCompat displayCutoutCompat = (DisplayCutoutCompat) o;
                return this.displayCutout.equals(displayCutoutCompat.displayCutout);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.displayCutout.hashCode();
    }

    @Override
    public final String toString() {
        return "DisplayCutoutCompat{" + this.displayCutout + "}";
    }
}
