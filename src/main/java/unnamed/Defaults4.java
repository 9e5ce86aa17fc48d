/*
 * Holds one shared EmptyAdapter instance, created when the class first initializes.
 */
package unnamed;

public abstract class Defaults4 {
    public static final EmptyAdapter emptyAdapter = new EmptyAdapter();
}
