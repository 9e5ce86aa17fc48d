/*
 * Java integer remainder: the sign follows the dividend, so -7 % 3 is -1.
 */
package unnamed;

public final class ModuloOperation extends IntBinaryOperation {
    @Override
    public final int remainder(int dividend, int divisor) {
        return dividend % divisor;
    }
}
