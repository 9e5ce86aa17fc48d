/*
 * Interface exposing DefaultHolder3.INSTANCE as a shared DEFAULT constant to implementers.
 */
package unnamed;

public interface Defaults5 {
    public static final DefaultHolder3 DEFAULT = DefaultHolder3.INSTANCE;
}
