/*
 * Annotation with a required int version and a mode that defaults to ConfigMode.DEFAULT.
 */
package unnamed;

public @interface ConfigAnnotation {
    ConfigMode mode() default ConfigMode.DEFAULT;

    int version();
}
