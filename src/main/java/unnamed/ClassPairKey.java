/*
 * Value key that pairs a type with an annotation class, with of() filling in Unqualified for a
 * bare type. equals and hashCode use both classes, so one type under two annotations gives two
 * distinct keys. toString prints only the type name when unqualified, otherwise "@Annotation
 * Type".
 */
package unnamed;

public final class ClassPairKey {
    public final Class<?> annotation;
    public final Class<?> type;

    public ClassPairKey(Class<?> annotation, Class<?> type) {
        this.annotation = annotation;
        this.type = type;
    }

    public static ClassPairKey of(Class<?> type) {
        return new ClassPairKey(Unqualified.class, type);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        ClassPairKey that = (ClassPairKey) other;
        // Both fields must be non-null, or comparison and hashing throw NullPointerException.
        return this.type.equals(that.type) && this.annotation.equals(that.annotation);
    }

    @Override
    public final int hashCode() {
        int result = type.hashCode();
        result = 31 * result + annotation.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        if (annotation == Unqualified.class) {
            return type.getName();
        }
        return "@" + annotation.getName() + " " + type.getName();
    }
}
