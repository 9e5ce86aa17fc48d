/*
 * Abstract subclass of AbstractAdapter that adds no members or behavior.
 */
package unnamed;

public abstract class AbstractSdkBase
        extends AbstractAdapter {
}
