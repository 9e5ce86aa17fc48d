/*
 * Final concrete subtype of PlaceholderBase that adds no members.
 */
package unnamed;

public final class PlaceholderSubclass2 extends PlaceholderBase
{
}
