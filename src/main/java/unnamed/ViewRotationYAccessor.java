/*
 * Float property that reads and writes a View's rotation about the Y axis, in degrees, through
 * getRotationY and setRotationY.
 */
package unnamed;

import android.view.View;

public final class ViewRotationYAccessor extends FloatProperty
{
    @Override
    public final float get(Object view) {
        return ((View) view).getRotationY();
    }

    @Override
    public final void set(Object view, float value) {
        ((View) view).setRotationY(value);
    }
}
