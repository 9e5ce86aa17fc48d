/*
 * BaseRequest holding a response source, a KeyData3 parser, a policy and a status code, all set
 * once in the constructor. The getters return the code, the policy and the source, with the source
 * typed as KeyData2.
 */
package unnamed;

public final class ResponseSnapshot
        extends BaseRequest {

    public final ResponseSource source;
    public final KeyData3 parser;
    public final Metadata2 policy;
    public final Integer code;

    public ResponseSnapshot(ResponseSource source, KeyData3 parser, Metadata2 policy, Integer code) {
        this.source = source;
        this.parser = parser;
        this.policy = policy;
        this.code = code;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public KeyData2 getSource() {
        return source;
    }

    @Override
    public Metadata2 getPolicy() {
        return policy;
    }
}
