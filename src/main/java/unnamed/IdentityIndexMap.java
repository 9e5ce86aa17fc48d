/*
 * Index mapping over the buffer that returns every index unchanged.
 */
package unnamed;

public final class IdentityIndexMap extends FormattedResponse {
    public IdentityIndexMap(Buffer2 buffer) {
        super(buffer);
    }

    @Override
    public final int mapIndex(int value) {
        return value;
    }
}
