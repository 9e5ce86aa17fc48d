/*
 * Abstract base that joins Provider5 and Disposable2 and adds no members of its own.
 */
package unnamed;

public abstract class AbstractSource implements Provider5, Disposable2 {
}
