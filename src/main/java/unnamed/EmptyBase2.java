/*
 * Abstract class without members, usable only as a supertype.
 */
package unnamed;

public abstract class EmptyBase2 {}
