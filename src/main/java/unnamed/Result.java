/*
 * Fixed-value holder for AbstractProviderHolder: getCode returns the code, getConfig returns the
 * KeyParameters and createPending returns the stored metadata. createPending hands back that same
 * stored object on every call instead of building a new one.
 */
package unnamed;

public final class Result extends AbstractProviderHolder {
    public final KeyParameters config;
    public final KeyData3 options;
    public final Metadata2 payload;
    public final Integer code;

    public Result(KeyParameters keyParameters, KeyData3 keyData3, Metadata2 metadata2, Integer num) {
        this.config = keyParameters;
        this.options = keyData3;
        this.payload = metadata2;
        this.code = num;
    }

    @Override
    public final Integer getCode() {
        return this.code;
    }

    @Override
    public final KeyData2 getConfig() {
        return this.config;
    }

    @Override
    public final Metadata2 createPending() {
        return this.payload;
    }
}
