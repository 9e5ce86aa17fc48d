/*
 * Empty abstract base class with no declared fields, constructors or methods.
 */
package unnamed;

public abstract class BaseSealed {}
