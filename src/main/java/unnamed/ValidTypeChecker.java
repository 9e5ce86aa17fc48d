/*
 * Shared validator instance that accepts only the integers 0 and 1.
 */
package unnamed;

public final class ValidTypeChecker implements IntValidator {

    public static final ValidTypeChecker INSTANCE = new ValidTypeChecker();

    @Override
    public final boolean isValid(int i) {

        return i == 0 || i == 1;
    }

}
