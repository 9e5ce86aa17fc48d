/*
 * Abstract subtype of AbstractInterceptor that adds no members of its own.
 */
package unnamed;

public abstract class BaseInterceptor extends AbstractInterceptor {}
