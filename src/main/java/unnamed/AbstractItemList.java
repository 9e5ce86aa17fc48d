/*
 * Holds the keyframes of an animatable value and reports whether it can change over time. An empty
 * list, or one keyframe whose hasNoInterpolator is true, counts as static.
 */
package unnamed;

import com.airbnb.lottie.model.animatable.AnimatableValue;
import java.util.Arrays;
import java.util.List;

public abstract class AbstractItemList implements AnimatableValue {
    public final List items;

    public AbstractItemList(List items) {
        this.items = items;
    }

    @Override
    public final List getKeyframes() {
        return this.items;
    }

    @Override
    public final boolean isStatic() {
        List list = this.items;
        return list.isEmpty() || (list.size() == 1 && ((Keyframe) list.get(0)).hasNoInterpolator());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        List list = this.items;
        // An empty list gives an empty string rather than "values=[]".
        if (!list.isEmpty()) {
            sb.append("values=");
            sb.append(Arrays.toString(list.toArray()));
        }
        return sb.toString();
    }
}
