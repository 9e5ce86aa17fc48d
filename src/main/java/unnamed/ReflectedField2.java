package unnamed;

import java.lang.reflect.Field;

/**
 * Holds a field that has been made accessible.
 */
public final class ReflectedField2 {
    public final Field field;

    public ReflectedField2(final Field field) {
        this.field = field;
        // Made accessible once here, so later get and set calls are not blocked by Java access
        // checks.
        this.field.setAccessible(true);
    }
}
