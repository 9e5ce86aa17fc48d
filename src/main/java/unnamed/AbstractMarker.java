/*
 * Empty abstract class; subclasses inherit only its type, no members.
 */
package unnamed;

public abstract class AbstractMarker {}
