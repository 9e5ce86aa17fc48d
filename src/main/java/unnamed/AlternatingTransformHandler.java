package unnamed;

/** Alternates between wrapping the payload directly and wrapping it in a PayloadWrapper first. */
public final class AlternatingTransformHandler extends TransformBase {
    public boolean toggle;

    public AlternatingTransformHandler(TransformConfig config) {
        super(config);
    }

    @Override
    public final WrapResult wrap(Payload param) {
        WrapResult wrapped;
        if (toggle) {
            toggle = false;
            wrapped = new WrapResult(new PayloadHolder(new PayloadWrapper(param)));
        } else {
            toggle = true;
            wrapped = new WrapResult(new PayloadHolder(param));
        }

        return wrapped;
    }
}
