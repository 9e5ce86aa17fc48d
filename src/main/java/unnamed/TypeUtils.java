/*
 * Reflection helpers over java.lang.reflect.Type: finding the element type of a Collection type
 * through TypeResolver, comparing two Type values structurally, and reducing a Type to its raw
 * Class. typesEqual and getRawType2 recurse through array component types and wildcard bounds, and
 * getCollectionElementType falls back to Object when the resolved type carries no type argument.
 */
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;

public abstract class TypeUtils {
    public static Type getCollectionElementType(Type collectionType) {
        if (!Collection.class.isAssignableFrom(Collection.class)) {
            UnsupportedUtil.unsupported();
            return null;
        }
        Type superType = TypeResolver.getGenericSupertype(collectionType, Collection.class, Collection.class);
        Type collectionElementType = TypeResolver.resolve(collectionType, Collection.class, superType, new LinkedHashSet());
        // A wildcard is replaced by its first upper bound; a parameterized result then yields its
        // first type argument, and anything else, such as a raw Class, yields Object.
        if (collectionElementType instanceof WildcardType) {
            collectionElementType = ((WildcardType) collectionElementType)
                    .getUpperBounds()[0];
        }
        if (collectionElementType instanceof ParameterizedType) {
            return ((ParameterizedType) collectionElementType)
                    .getActualTypeArguments()[0];
        }
        return Object.class;
    }

    public static boolean typesEqual(Type a, Type b) {
        // The identity check also makes two null arguments equal.
        if (a == b) {
            return true;
        }
        if (a instanceof Class) {
            // A Class array and a GenericArrayType match when their components do, for example
            // String[].class against a generic array of String. For a non-array Class the
            // component is null, so the comparison ends false.
            if (b instanceof GenericArrayType) {
                return typesEqual(((Class) a)
                                .getComponentType(),
                        ((GenericArrayType) b)
                                .getGenericComponentType());
            }
            return a.equals(b);
        }
        if (a instanceof ParameterizedType) {
            if (!(b instanceof ParameterizedType)) {
                return false;
            }
            ParameterizedType pa = (ParameterizedType) a;
            ParameterizedType pb = (ParameterizedType) b;
            // For ResolvedParameterizedType the stored typeArguments array is read directly.
            // Arguments are compared with Arrays.equals, that is, by their own equals rather than
            // by typesEqual, while owner types are compared recursively, with null owners matching
            // by identity.
            Type[] aArgs = pa instanceof ResolvedParameterizedType ? ((ResolvedParameterizedType) pa).typeArguments : pa.getActualTypeArguments();
            Type[] bArgs = pb instanceof ResolvedParameterizedType ? ((ResolvedParameterizedType) pb).typeArguments : pb.getActualTypeArguments();
            return typesEqual(pa.getOwnerType(), pb.getOwnerType())
                    && pa.getRawType().equals(pb.getRawType()) && Arrays.equals(aArgs, bArgs);
        }
        if (a instanceof GenericArrayType) {
            if (b instanceof Class) {
                return typesEqual(((Class) b).getComponentType(),
                        ((GenericArrayType) a)
                                .getGenericComponentType());
            }
            if (!(b instanceof GenericArrayType)) {
                return false;
            }
            GenericArrayType ga = (GenericArrayType) a;
            GenericArrayType gb = (GenericArrayType) b;
            return typesEqual(ga.getGenericComponentType(), gb.getGenericComponentType());
        }
        if (a instanceof WildcardType) {
            if (!(b instanceof WildcardType)) {
                return false;
            }
            WildcardType wa = (WildcardType) a;
            WildcardType wb = (WildcardType) b;
            // Two wildcards are equal when both their upper and their lower bound arrays are equal
            // element by element.
            return Arrays.equals(wa.getUpperBounds(), wb.getUpperBounds())
                    && Arrays.equals(wa.getLowerBounds(), wb.getLowerBounds());
        }
        if (!(a instanceof TypeVariable) || !(b instanceof TypeVariable)) {
            return false;
        }
        TypeVariable tvA = (TypeVariable) a;
        TypeVariable tvB = (TypeVariable) b;
        // Type variables match only when they come from the same declaring element, by identity,
        // and have the same name.
        return tvA.getGenericDeclaration() == tvB.getGenericDeclaration()
                && tvA.getName().equals(tvB.getName());
    }

    public static Class getRawType2(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            // A generic array becomes the class of a zero-length array of its raw component; for
            // example, List<String>[] gives List[].class.
            return Array.newInstance(getRawType2(((GenericArrayType) type)
                            .getGenericComponentType()),
                    0).getClass();
        }
        if (type instanceof TypeVariable) {
            // Type variables erase to Object here whatever their bounds.
            return Object.class;
        }
        if (type instanceof WildcardType) {
            // The first upper bound is used, so "? super Integer", whose reflected upper bound is
            // Object, gives Object.
            return getRawType2(((WildcardType) type).getUpperBounds()[0]);
        }
        // Any other Type kind, and null, is passed with its class name, or "null", to
        // IllegalArgs.throwIllegalArgument.
        IllegalArgs.throwIllegalArgument("Expected a Class, ParameterizedType, or GenericArrayType, but <", type, "> is of type ", type == null ? "null" : type.getClass().getName());
        return null;
    }
}
