/*
 * Produces a JSON adapter for array types, both generic array types and array classes, by looking
 * up the adapter for the element type and wrapping it in a null-safe array adapter.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Set;

public final class ArrayAdapterFactory implements JsonAdapterFactory {
    @Override
    public final JsonAdapter create(Type type, Set set, ReflectionContext reflectionContext) {
        Type componentType = type instanceof GenericArrayType ? ((GenericArrayType) type).getGenericComponentType() : type instanceof Class ? ((Class) type).getComponentType() : null;
        // Returns null, declining the type, when it is not an array or when any annotations are
        // present.
        if (componentType == null || !set.isEmpty()) {
            return null;
        }
        Class<?> rawType = TypeUtils.getRawType2(componentType);
        JsonAdapter componentAdapter = reflectionContext.adapter(componentType, AnnotationUtils.NO_ANNOTATIONS, null);
        return new ArrayTypeAdapter(rawType, componentAdapter).nullSafe();
    }
}
