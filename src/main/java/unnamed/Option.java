/*
 * Annotation carrying an int value and a DefaultMode that falls back to DEFAULT when not given.
 */
package unnamed;

public @interface Option {
	int value();

	DefaultMode mode() default DefaultMode.DEFAULT;
}
