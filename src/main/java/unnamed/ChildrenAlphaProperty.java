/*
 * Animatable "childrenAlpha" float property for a `ViewGroup`: setting it applies the same alpha
 * to every current child and stores the value in a view tag, and reading it returns that tag.
 */
package unnamed;

import android.util.Property;
import android.view.ViewGroup;

import com.selvitro.BVRUltimate.R;

public final class ChildrenAlphaProperty extends Property {
    public static final ChildrenAlphaProperty CHILDREN_ALPHA = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

    public ChildrenAlphaProperty(Class cls, String str) {
        super(cls, str);
    }

    @Override // android.util.Property
    public final Object get(Object view) {
        Float f = (Float) ((ViewGroup) view).getTag(R.id.mtrl_child_content_container);
        if (f != null) {
            return f;
        }
        // A group whose property was never set reads as fully opaque, 1.0.
        return 1.0F;
    }

    @Override // android.util.Property
    public final void set(Object view, Object value) {
        ViewGroup group = (ViewGroup) view;
        Float alpha = (Float) value;
        float floatValue = alpha;
        // The value is kept in a tag, not derived from the children, so a later `get` returns it
        // even if children were added or changed since.
        group.setTag(R.id.mtrl_child_content_container, alpha);
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Only the children present now are updated; children added later keep their own
            // alpha.
            group.getChildAt(i).setAlpha(floatValue);
        }
    }
}
