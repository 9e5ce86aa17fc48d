/*
 * Encodes a MessagingClientEventExtension as one field named messagingClientEvent that holds the
 * extension's event object. The field descriptor is built once, while the class loads.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf;
import java.io.IOException;
import java.util.HashMap;

public final class MessagingEventEncoder implements Encoder {
    public static final MessagingEventEncoder INSTANCE = new MessagingEventEncoder();
    public static final FieldDescriptor MESSAGING_EVENT_DESCRIPTOR;

    static {
        // The descriptor's property map ties the Protobuf annotation type to an IntConfig of 1.
        HashMap map = MapFactory.singletonMap(Protobuf.class, new IntConfig(1));
        MESSAGING_EVENT_DESCRIPTOR = new FieldDescriptor("messagingClientEvent", Collections2.wrap(map));
    }

    @Override
    public final void encode(Object obj, Object config) throws IOException {
        // Any object other than a MessagingClientEventExtension fails here with
        // ClassCastException.
        MessagingClientEventExtension extension = (MessagingClientEventExtension) obj;
        ((ObjectEncoderContext) config).add(MESSAGING_EVENT_DESCRIPTOR, extension.messagingClientEvent);
    }
}
