package unnamed;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Serializable GenericArrayType that holds a canonicalized component type. Equality goes through
 * TypeUtils.typesEqual, while hashCode and toString come from the component type alone.
 */
public final class GenericArrayTypeImpl implements GenericArrayType, Serializable {

    private static final long serialVersionUID = 0L;
    public final Type componentType;

    public GenericArrayTypeImpl (Type componentType) {
        // A null component type fails here with NullPointerException, before canonicalization.
        Objects.requireNonNull(componentType);
        this.componentType = TypeUtils.canonicalize(componentType);
    }

    public final boolean equals (Object obj) {
        boolean result;
        // Any GenericArrayType implementation can compare equal, not only this class, as long as
        // typesEqual accepts the pair.
        if (obj instanceof GenericArrayType && TypeUtils.typesEqual(this, (GenericArrayType) obj)) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public final Type getGenericComponentType () {
        return this.componentType;
    }

    public final int hashCode () {
        return this.componentType.hashCode();
    }

    public final String toString () {
        StringBuilder sb = new StringBuilder();
        sb.append(TypeUtils.typeToString(this.componentType));
        // For example, a component that renders as T prints as T[].
        sb.append("[]");
        return sb.toString();
    }
}
