/*
 * Maps an int's sign to a ComparisonState: negative gives LESS, positive gives GREATER and zero
 * gives INSTANCE.
 */
package unnamed;

public final class SignFactory extends ComparisonState {
    public static ComparisonState ofSign(int i) {
        if (i < 0) {
            return ComparisonState.LESS;
        }
        if (i > 0) {
            return ComparisonState.GREATER;
        }
        return ComparisonState.INSTANCE;
    }
}
