/*
 * Writes objects in protobuf wire format to an output stream, taking each field's tag and integer
 * encoding from its @Protobuf property. write() chooses the wire form from the value's type.
 * Strings and byte arrays are length-delimited, and doubles and floats are fixed little-endian.
 * Other numbers and booleans go through writeLong and writeInt, collections repeat the field, and
 * maps become nested key/value entries. Any other type goes to a registered object or value
 * encoder, then to enum handling. Nested messages are encoded twice, once into a counting stream
 * for the length prefix and once for real, so encoders must give the same output on both runs; the
 * instance keeps per-call state in out and valueEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.ProtoEnum;
import com.google.firebase.encoders.proto.Protobuf;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ProtobufEncoder2 implements ArgsHolder {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Describes a map entry's key as field 1 and its value as field 2.
     */
    public static final FieldDescriptor KEY_DESCRIPTOR;
    public static final FieldDescriptor VALUE_DESCRIPTOR;
    /**
     * The encoder write() uses for every Map.Entry.
     */
    public static final MapEntryEncoder4 INSTANCE;

    /**
     * One reused context; write() resets its inline, field and skipDefault before each value
     * encoder call.
     */
    public final ValueEncoderContext valueEncoderContext = new ValueEncoderContext(this);
    public OutputStream out;
    /**
     * Keyed by the value's exact class, so a subclass of a registered type is not found here.
     */
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;

    static {
        HashMap keyProperties = PropertyMaps.singleton(Protobuf.class, new ProtobufImpl(1));
        KEY_DESCRIPTOR = new FieldDescriptor("key", MapWrappers.unmodifiable(keyProperties));

        HashMap valueProperties = PropertyMaps.singleton(Protobuf.class, new ProtobufImpl(2));
        VALUE_DESCRIPTOR = new FieldDescriptor("value", MapWrappers.unmodifiable(valueProperties));

        INSTANCE = new MapEntryEncoder4();
    }

    public ProtobufEncoder2(ByteArrayOutputStream out, HashMap objectEncoders, HashMap valueEncoders) {
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
    }

    public static int getTag(FieldDescriptor field) {
        Protobuf protobuf = (Protobuf) field.getProperty(Protobuf.class);
        if (protobuf != null) {
            return protobuf.tag();
        }
        Logger5.log("Field has no @Protobuf config");
        return 0;
    }

    /**
     * With skipDefault, empty strings and byte arrays, zero numbers, false and zero-length nested
     * messages are left out; null is always skipped. Collection elements and map entries are
     * written with skipDefault false, so zero elements still appear.
     */
    public final void write(FieldDescriptor field, Object value, boolean skipDefault) throws IOException {
        if (value == null) {
            return;
        }

        if (value instanceof CharSequence) {
            CharSequence sequence = (CharSequence) value;
            if (!skipDefault || sequence.length() != 0) {
                // The key is the tag shifted left by 3 with the wire type in the low bits; for
                // example, a string in field 1 gives 0x0A.
                this.writeVarInt32(getTag(field) << 3 | 2);
                byte[] bytes = sequence.toString().getBytes(UTF_8);
                this.writeVarInt32(bytes.length);
                this.out.write(bytes);
            }
        } else if (value instanceof Collection) {
            for (Object element : (Collection) value) {
                this.write(field, element, false);
            }
        } else if (value instanceof Map) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                this.writeNested(INSTANCE, field, entry, false);
            }
        } else if (value instanceof Double) {
            double doubleValue = (Double) value;
            if (!skipDefault || doubleValue != 0.0) {
                this.writeVarInt32(getTag(field) << 3 | 1);
                this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array());
            }
        } else if (value instanceof Float) {
            float floatValue = (Float) value;
            if (!skipDefault || floatValue != 0.0F) {
                this.writeVarInt32(getTag(field) << 3 | 5);
                this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
            }
        } else if (value instanceof Number) {
            this.writeLong(field, ((Number) value).longValue(), skipDefault);
        } else if (value instanceof Boolean) {
            this.writeInt(field, ((Boolean) value).booleanValue() ? 1 : 0, skipDefault);
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            if (!skipDefault || bytes.length != 0) {
                this.writeVarInt32(getTag(field) << 3 | 2);
                this.writeVarInt32(bytes.length);
                this.out.write(bytes);
            }
        } else {
            // Registered object encoders are checked before value encoders, and both before the
            // enum fallbacks.
            ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(value.getClass());
            if (objectEncoder != null) {
                this.writeNested(objectEncoder, field, value, skipDefault);
                return;
            }

            Encoder valueEncoder = (ValueEncoder) this.valueEncoders.get(value.getClass());
            if (valueEncoder != null) {
                ValueEncoderContext context = this.valueEncoderContext;
                context.inline = false;
                context.field = field;
                context.skipDefault = skipDefault;
                valueEncoder.encode(value, context);
                return;
            }

            if (value instanceof ProtoEnum) {
                // Enums always skip the zero value, whatever skipDefault says.
                this.writeInt(field, ((ProtoEnum) value).getNumber(), true);
                return;
            }

            if (value instanceof Enum) {
                // Plain enums are written by ordinal, so reordering their constants changes the
                // output.
                this.writeInt(field, ((Enum) value).ordinal(), true);
                return;
            }

            // Types with no other match are written as a nested field through NullEncoder.
            this.writeNested(NullEncoder.INSTANCE, field, value, skipDefault);
        }
    }

    /**
     * Calls made by encoders through this interface always skip default values.
     */
    @Override
    public final ArgsHolder add(FieldDescriptor field, Object obj) throws IOException {
        this.write(field, obj, true);
        return this;
    }

    @Override
    public final ArgsHolder addInt(FieldDescriptor field, int value) throws IOException {
        this.writeInt(field, value, true);
        return this;
    }

    @Override
    public final ArgsHolder addLong(FieldDescriptor field, long value) throws IOException {
        this.writeLong(field, value, true);
        return this;
    }

    /**
     * The intEncoding ordinal selects the form: 0 is a plain varint, 1 a zigzag varint, and 2 a
     * fixed 32-bit little-endian value with wire type 5. In form 0 a negative value is treated as
     * unsigned by writeVarInt32 and takes 5 bytes.
     */
    public final void writeInt(FieldDescriptor field, int value, boolean skipDefault) throws IOException {
        if (skipDefault) {
            if (value == 0) {
                return;
            }
        }

        Protobuf protobuf = (Protobuf) field.getProperty(Protobuf.class);
        if (protobuf == null) {
            Logger5.log("Field has no @Protobuf config");
            return;
        }

        switch (protobuf.intEncoding().ordinal()) {
            case 0: {
                this.writeVarInt32(protobuf.tag() << 3);
                this.writeVarInt32(value);
                return;
            }
            // Zigzag maps -1 to 1, 1 to 2 and -2 to 3, so small negative numbers stay short.
            case 1: {
                this.writeVarInt32(protobuf.tag() << 3);
                // zigzag encoding
                this.writeVarInt32(value << 1 ^ value >> 31);
                return;
            }
            case 2: {
                this.writeVarInt32(protobuf.tag() << 3 | 5);
                this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
                return;
            }
        }
    }

    /**
     * The same three forms as writeInt, using a 64-bit zigzag and a fixed 64-bit value with wire
     * type 1.
     */
    public final void writeLong(FieldDescriptor field, long value, boolean skipDefault) throws IOException {
        if (skipDefault) {
            if (value == 0L) {
                return;
            }
        }

        Protobuf protobuf = (Protobuf) field.getProperty(Protobuf.class);
        if (protobuf == null) {
            Logger5.log("Field has no @Protobuf config");
            return;
        }

        switch (protobuf.intEncoding().ordinal()) {
            case 0: {
                this.writeVarInt32(protobuf.tag() << 3);
                this.writeVarInt64(value);
                return;
            }
            case 1: {
                this.writeVarInt32(protobuf.tag() << 3);
                // zigzag encoding
                this.writeVarInt64(value << 1 ^ value >> 63);
                return;
            }
            case 2: {
                this.writeVarInt32(protobuf.tag() << 3 | 1);
                this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
                return;
            }
        }
    }

    /**
     * The counting pass also decides skipping: with skipDefault, a message that encodes to zero
     * bytes is left out entirely.
     */
    public final void writeNested(ObjectEncoder encoder, FieldDescriptor field, Object value, boolean skipDefault) throws IOException {
        long length;
        // First pass only counts the encoded size, the second writes the bytes.
        try (CountingOutputStream2 counter = new CountingOutputStream2()) {
            counter.count = 0L;
            // The finally block restores the real stream even if the encoder throws, so later
            // writes do not go to the counter.
            OutputStream previous = this.out;
            this.out = counter;
            try {
                encoder.encode(value, this);
            } finally {
                this.out = previous;
            }
            length = counter.count;
        }

        if (skipDefault && length == 0L) {
            return;
        }

        // Writes the key, then the length as a 64-bit varint, then the bytes from the second
        // encode.
        this.writeVarInt32(getTag(field) << 3 | 2);
        this.writeVarInt64(length);
        encoder.encode(value, this);
    }

    /**
     * Emits 7 bits at a time, lowest first, with the high bit set on every byte but the last.
     * Example: 300 gives 0xAC then 0x02. The unsigned shift lets a negative value end after 5
     * bytes.
     */
    public final void writeVarInt32(int value) throws IOException {
        while ((value & ~0x7f) != 0) {
            this.out.write(value & 0x7f | 0x80);
            value >>>= 7;
        }
        this.out.write(value & 0x7f);
    }

    /**
     * Same scheme for longs; a negative value takes 10 bytes.
     */
    public final void writeVarInt64(long value) throws IOException {
        while ((~0x7fL & value) != 0L) {
            this.out.write((int) value & 0x7f | 0x80);
            value >>>= 7;
        }
        this.out.write((int) value & 0x7f);
    }
}
