/*
 * Empty abstract base implementing SingletonContract; subclasses supply whatever that interface
 * requires.
 */
package unnamed;

public abstract class AbstractDelegate implements SingletonContract {
}
