/*
 * Ignores its argument and returns RandomSource.DEFAULT.nextInt(2147418112) plus 65536.
 */
package unnamed;

public final class TextureSizeFunction implements Transformer3 {
    @Override
    public final Object invoke(Object obj) {
        return RandomSource.DEFAULT.nextInt(2147418112) + 65536;
    }
}
