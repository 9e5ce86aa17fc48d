/*
 * Collects annotations under the given name and turns them into a FieldDescriptor. The map is
 * created lazily on the first addAnnotation call, and build wraps an unmodifiable copy of it, so
 * annotations added later do not reach descriptors already built.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AnnotationsBuilder {

    public final String name;

    public HashMap annotations = null;

    public AnnotationsBuilder(String name) {
        super();
        this.name = name;
    }

    public final FieldDescriptor build() {
        Map map;
        if (annotations == null) {
            map = Collections.EMPTY_MAP;
        } else {
            map = Collections.unmodifiableMap(new HashMap(annotations));
        }
        String name = this.name;
        return new FieldDescriptor(name, map);
    }

    public final void addAnnotation(Annotation ann) {
        HashMap amap = annotations;
        HashMap ann2;
        if (amap == null) {
            HashMap map = new HashMap();
            annotations = ann2 = map;
        }
        ann2 = annotations;
        Class name = ann.annotationType();
        // Keying by annotation type means a second annotation of the same type replaces the first.
        ann2.put(name, ann);
    }
}
