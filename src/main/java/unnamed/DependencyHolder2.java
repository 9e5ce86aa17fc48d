/*
 * Wraps one Dependencies instance in a final field set by the constructor.
 */
package unnamed;

public final class DependencyHolder2 {
    public final Dependencies dependencies;

    public DependencyHolder2(Dependencies dependencies) {
        this.dependencies = dependencies;
    }
}
