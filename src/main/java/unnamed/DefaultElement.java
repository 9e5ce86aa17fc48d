/*
 * Final subclass of BaseElement that adds no members of its own.
 */
package unnamed;

public final class DefaultElement extends BaseElement {
}
