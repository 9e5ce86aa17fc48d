package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime so the binding can be read through reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassBinding {
    Class value();

    boolean nullSafe() default true;
}
