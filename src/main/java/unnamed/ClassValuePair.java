/*
 * Immutable pairing of a Class with a value, both held in public final fields.
 */
package unnamed;

public class ClassValuePair {
    public final Class type;
    public final Object value;

    public ClassValuePair(Class type, Object value) {
        this.type = type;
        this.value = value;
    }
}
