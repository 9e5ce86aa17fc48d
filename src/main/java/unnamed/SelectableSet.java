/*
 * Wraps a list of keyframes and chooses the animation type from the first keyframe.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SelectableSet implements AnimatableValue {
    public final ArrayList items;

    public SelectableSet(ArrayList items) {
        this.items = items;
    }

    @Override
    public KeyframeAnimation createAnimation() {
        // The list must not be empty, since get(0) throws otherwise. A first keyframe without an
        // interpolator gives a PointAnimation; any other gives a PathAnimation.
        if (((Keyframe) this.items.get(0)).hasNoInterpolator()) {
            return new PointAnimation(this.items);
        }
        return new PathAnimation(this.items);
    }

    @Override
    public List getKeyframes() {
        return this.items;
    }

    @Override
    public boolean isStatic() {
        ArrayList arrayList = this.items;
        // An empty list is not static here; only exactly one keyframe without an interpolator is.
        return arrayList.size() == 1 && ((Keyframe) arrayList.get(0)).hasNoInterpolator();
    }
}
