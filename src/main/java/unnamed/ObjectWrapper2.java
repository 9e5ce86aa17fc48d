/*
 * Request type that passes its generated proto message straight to RequestBase.
 */
package unnamed;

public final class ObjectWrapper2 extends RequestBase {

    public ObjectWrapper2(GeneratedMessageLite proto) {
        super(proto);
    }
}
