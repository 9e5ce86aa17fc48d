/*
 * Concrete subclass of FragmentBase that adds no members of its own.
 */
package unnamed;

public final class SubscriptionFragmentBase extends FragmentBase {
}
