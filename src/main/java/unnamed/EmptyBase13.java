/*
 * Abstract base with no state or behavior beyond a public no-argument constructor.
 */
package unnamed;

public abstract class EmptyBase13 {
    public EmptyBase13() {
    }
}
