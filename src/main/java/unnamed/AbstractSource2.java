/*
 * An empty abstract base that only marks its subclasses as OptionsBase implementations.
 */
package unnamed;

public abstract class AbstractSource2 implements OptionsBase {}
