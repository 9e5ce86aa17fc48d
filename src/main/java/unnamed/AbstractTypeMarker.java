/*
 * Abstract base that adds nothing to TypeMarker; subclasses carry its contract.
 */
package unnamed;

public abstract class AbstractTypeMarker implements TypeMarker {}
