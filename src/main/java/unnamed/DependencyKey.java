/*
 * Identifies a dependency by a ClassPairKey, a type code and an injection code. Equality and
 * hashing cover all three fields, so keys can be compared and used in hash maps. The Class-based
 * constructor and the of factory wrap the class with ClassPairKey.of before delegating to the main
 * constructor.
 */
package unnamed;

/**
 * A dependency on an interface, with its type and injection kind.
 */
public final class DependencyKey {

    public final ClassPairKey anInterface;
    public final byte type;
    public final int injection;

    public DependencyKey(ClassPairKey anInterface, int type, int injectionType) {
        this.anInterface = anInterface;
        // Only the low 8 bits are kept, so a type of 256 is stored as 0.
        this.type = (byte) type;
        this.injection = injectionType;
    }

    public static DependencyKey of(Class cls) {
        // Type 1 and injection 0 print as required and direct in toString.
        return new DependencyKey(cls, 1, 0);
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof DependencyKey)) {
            return false;
        }
        DependencyKey dependencyKey = (DependencyKey) other;
        return this.anInterface.equals(dependencyKey.anInterface)
                && this.type == dependencyKey.type
                && this.injection == dependencyKey.injection;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.anInterface.hashCode();
        // Folds the three fields together with the multiplier 1000003, so keys that are equal
        // under equals always get the same hash.
        return ((((hashCode ^ 1000003) * 1000003) ^ this.type) * 1000003)
                ^ this.injection;
    }

    @Override
    public final String toString() {
        String str;
        StringBuilder sb = new StringBuilder();
        sb.append("Dependency{anInterface=");
        sb.append(this.anInterface);
        sb.append(", type=");
        byte b = this.type;
        // Type 1 prints required, 0 prints optional and any other value prints set.
        sb.append(b == 1 ? "required" : b == 0 ? "optional" : "set");
        sb.append(", injection=");
        int injectionType = this.injection;
        if (injectionType != 0) {
            if (injectionType == 1) {
                str = "provider";
            } else if (injectionType != 2) {
                // An injection code other than 0, 1 or 2 is reported to AppLog, and toString then
                // returns null instead of a string.
                AppLog.report(ErrorMessages.format(injectionType, "Unsupported injection: "));
                return null;
            } else {
                str = "deferred";
            }
        } else {
            str = "direct";
        }
        return StringAppender3.concat(sb, str, "}");
    }

    public DependencyKey(Class cls, int i, int i2) {
        this(ClassPairKey.of(cls), i, i2);
    }
}
