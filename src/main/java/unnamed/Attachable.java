/*
 * Declares one callback that links this Attachable to another Attachable.
 */
package unnamed;

public interface Attachable {
    void attach(Attachable other);
}
