/*
 * A stateless encoder that writes a `ConfigHolder3`'s `config` value as the single field
 * "errorCode", carrying protobuf tag number 1.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class ErrorCodeEncoder implements Encoder {

    public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();
    public static final EncodedField errorCodeDescriptor;

    static {
        // The tag annotation map is copied into a read-only map before it is attached to the field
        // descriptor.
        HashMap map = TagMaps.of(ProtobufTag.class, new ProtobufTagImpl(1));
        errorCodeDescriptor = new EncodedField("errorCode", ReadOnlyMaps.copyOf(map));
    }

    @Override
    public final void encode(Object obj, Object output) throws IOException {
        // Any object that is not a `ConfigHolder3` fails here with `ClassCastException`.
        ConfigHolder3 holder = (ConfigHolder3) obj;
        ((EncoderOutput) output).add(errorCodeDescriptor, holder.config);
    }
}
