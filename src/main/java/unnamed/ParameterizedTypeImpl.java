/*
 * Serializable ParameterizedType built from a raw class, an optional owner type and type
 * arguments, each passed through TypeUtils.canonicalize at construction. Equality delegates to
 * TypeUtils.typesEqual against any ParameterizedType, and hashCode XORs the raw, argument and
 * owner hashes. toString renders the form Raw<A, B>. The argument array is cloned both on the way
 * in and on the way out, so callers can never change it.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

public final class ParameterizedTypeImpl implements ParameterizedType, Serializable {

    private static final long serialVersionUID = 0;

    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(
            Type ownerType, Class<?> rawType, Type... typeArguments) {
        Objects.requireNonNull(rawType);
        // Require an owner type if the raw type needs it.
        if (ownerType == null) {
            // Static nested and top-level classes need no owner, and getDeclaringClass is also
            // null for local and anonymous classes; a non-static member class without an owner is
            // rejected.
            if (Modifier.isStatic(rawType.getModifiers()) || rawType.getDeclaringClass() == null) {
                this.ownerType = null; // no owner necessary
            } else {
                ExceptionUtil.throwIllegalArgument(
                        TextUtil.prefixed(rawType, "Must specify owner type for "));
                // Never reached, since the helper throws; it lets the compiler see that the final
                // ownerType is assigned on every path that continues.
                throw null;
            }
        } else {
            this.ownerType = TypeUtils.canonicalize(ownerType);
        }
        this.rawType = TypeUtils.canonicalize(rawType);
        // Cloned so that later changes to the caller's array cannot affect this instance.
        this.typeArguments = typeArguments.clone();

        for (int i = 0, length = this.typeArguments.length; i < length; i++) {
            Type typeArgument = this.typeArguments[i];
            // A null argument throws NullPointerException and a primitive type is rejected, before
            // it is canonicalized in place.
            Objects.requireNonNull(typeArgument);
            TypeUtils.checkNotPrimitive(typeArgument);
            this.typeArguments[i] = TypeUtils.canonicalize(this.typeArguments[i]);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ParameterizedType
                && TypeUtils.typesEqual(this, (ParameterizedType) other);
    }

    @Override
    public Type[] getActualTypeArguments() {
        // A fresh copy each call, so callers cannot mutate the stored arguments.
        return typeArguments.clone();
    }

    @Override
    public Type getOwnerType() {
        return ownerType;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public int hashCode() {
        // A null owner contributes 0, leaving the raw and argument hashes alone.
        return (rawType.hashCode() ^ Arrays.hashCode(typeArguments))
                ^ (ownerType != null ? ownerType.hashCode() : 0);
    }

    @Override
    public String toString() {
        int length = typeArguments.length;
        if (length == 0) {
            return TypeUtils.typeToString(rawType);
        }

        // Capacity assumes about 30 characters per type for the raw type plus each argument.
        StringBuilder stringBuilder = new StringBuilder((length + 1) * 30);
        stringBuilder.append(TypeUtils.typeToString(rawType));
        stringBuilder
                .append("<")
                .append(TypeUtils.typeToString(typeArguments[0]));
        for (int i = 1; i < length; i++) {
            stringBuilder.append(", ").append(TypeUtils.typeToString(typeArguments[i]));
        }
        stringBuilder.append(">");
        return stringBuilder.toString();
    }
}
