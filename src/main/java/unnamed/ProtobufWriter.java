/*
 * Writes objects to a stream in the protobuf wire format, acting as the ObjectEncoderContext that
 * encoders call back into. add, addInt and addLong write a field and skip default values.
 * encodeValue dispatches on the value's runtime type. Nested messages go through encodeNested,
 * which encodes twice to learn the length prefix. The output field is shared state that
 * encodeNested swaps for a counting stream while it measures, so every write goes to whichever
 * stream is current.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;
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

public final class ProtobufWriter implements ObjectEncoderContext {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Descriptors named key and value with tags 1 and 2, the field layout protobuf uses for map
     * entries.
     */
    public static final FieldDescriptor keyDescriptor = new FieldDescriptor("key", PropertyMaps.wrap(AnnotationMaps.of(ProtobufAnnotation.class, new ProtobufAnnotationImpl(1))));
    public static final FieldDescriptor valueDescriptor = new FieldDescriptor("value", PropertyMaps.wrap(AnnotationMaps.of(ProtobufAnnotation.class, new ProtobufAnnotationImpl(2))));
    public static final MapEntryEncoder mapEntryEncoder = new MapEntryEncoder();
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;

    public OutputStream output;
    public final NestedContext nestedContext;

    public ProtobufWriter(ByteArrayOutputStream outputStream, HashMap objectEncoders, HashMap valueEncoders) {
        // One reusable context is handed to every value encoder, so its field and skipDefault are
        // overwritten for each value.
        this.nestedContext = new NestedContext(this);
        this.output = outputStream;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
    }

    public static int getFieldNumber(FieldDescriptor field) {
        ProtobufAnnotation protobufAnnotation = (ProtobufAnnotation) field.annotation(ProtobufAnnotation.class);
        if (protobufAnnotation != null) {
            return protobufAnnotation.tag();
        }
        Logger5.log("Field has no @Protobuf config");
        return 0;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        encodeValue(field, value, true);
        return this;
    }

    /**
     * skipDefault drops empty strings and byte arrays, zero numbers and false. Collection elements
     * and map entries are always written with skipDefault false, so a list holding 0 still emits
     * every element.
     */
    public final void encodeValue(FieldDescriptor field, Object obj, boolean skipDefault) throws IOException {
        if (obj == null) {
            return;
        }
        if (obj instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) obj;
            if (skipDefault && charSequence.length() == 0) {
                return;
            }
            // The key is the field number shifted left by 3, OR-ed with wire type 2
            // (length-delimited); field 1 gives 0x0A.
            writeVarInt32((getFieldNumber(field) << 3) | 2);
            byte[] bytes = charSequence.toString().getBytes(UTF_8);
            // The prefix is the UTF-8 byte count, not the char count: "é" is one char but two
            // bytes.
            writeVarInt32(bytes.length);
            this.output.write(bytes);
        } else if (obj instanceof Collection) {
            for (Object next : (Collection) obj) {
                encodeValue(field, next, false);
            }
        } else if (obj instanceof Map) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                encodeNested(mapEntryEncoder, field, entry, false);
            }
        } else if (obj instanceof Double) {
            double doubleValue = ((Double) obj).doubleValue();
            // -0.0 compares equal to 0.0, so it is also skipped as a default.
            if (skipDefault && doubleValue == 0.0d) {
                return;
            }
            // Wire type 1 is the 8-byte little-endian fixed form; floats below use wire type 5
            // with 4 bytes.
            writeVarInt32((getFieldNumber(field) << 3) | 1);
            this.output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array());
        } else if (obj instanceof Float) {
            float floatValue = ((Float) obj).floatValue();
            if (skipDefault && floatValue == 0.0f) {
                return;
            }
            writeVarInt32((getFieldNumber(field) << 3) | 5);
            this.output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
        } else if (obj instanceof Number) {
            // Any other Number, such as Integer or Long, is narrowed to long, so with plain varint
            // encoding an Integer -1 takes ten bytes.
            encodeLong(field, ((Number) obj).longValue(), skipDefault);
        } else if (obj instanceof Boolean) {
            boolean booleanValue = ((Boolean) obj).booleanValue();
            encodeInt(field, booleanValue ? 1 : 0, skipDefault);
        } else if (obj instanceof byte[]) {
            byte[] byteArray = (byte[]) obj;
            if (skipDefault && byteArray.length == 0) {
                return;
            }
            writeVarInt32((getFieldNumber(field) << 3) | 2);
            writeVarInt32(byteArray.length);
            this.output.write(byteArray);
        } else {
            // Lookup order is object encoder, value encoder, IntValued, Enum, then the default
            // encoder. Encoders are found by exact class, so a subclass never matches an encoder
            // registered for its parent.
            ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(obj.getClass());
            if (objectEncoder != null) {
                encodeNested(objectEncoder, field, obj, skipDefault);
                return;
            }
            ValueEncoder valueEncoder = (ValueEncoder) this.valueEncoders.get(obj.getClass());
            if (valueEncoder != null) {
                NestedContext context = this.nestedContext;
                context.inline = false;
                context.field = field;
                context.skipDefault = skipDefault;
                valueEncoder.encode(obj, context);
            } else if (obj instanceof IntValued) {
                // IntValued values and enum ordinals always skip zero, whatever skipDefault says,
                // so ordinal 0 inside a list is not written.
                encodeInt(field, ((IntValued) obj).value(), true);
            } else if (obj instanceof Enum) {
                encodeInt(field, ((Enum) obj).ordinal(), true);
            } else {
                encodeNested(Encoders.DEFAULT_ENCODER, field, obj, skipDefault);
            }
        }
    }


    public final void encodeInt(FieldDescriptor field, int value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return;
        }
        ProtobufAnnotation protobufAnnotation = (ProtobufAnnotation) field.annotation(ProtobufAnnotation.class);
        if (protobufAnnotation == null) {
            Logger5.log("Field has no @Protobuf config");
            return;
        }
        int ordinal = protobufAnnotation.intEncoding().ordinal();
        if (ordinal == 0) {
            writeVarInt32(protobufAnnotation.tag() << 3);
            // A negative int takes five bytes here, because writeVarInt32 shifts unsigned until
            // all 32 bits are out.
            writeVarInt32(value);
        } else if (ordinal == 1) {
            writeVarInt32(protobufAnnotation.tag() << 3);
            // Zigzag gives small magnitudes small codes: 0 becomes 0, -1 becomes 1, 1 becomes 2,
            // -2 becomes 3.
            writeVarInt32((value >> 31) ^ (value << 1));
        } else if (ordinal == 2) {
            writeVarInt32((protobufAnnotation.tag() << 3) | 5);
            this.output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
        }
    }

    @Override
    public final ObjectEncoderContext addInt(FieldDescriptor fieldDescriptor, int value) throws IOException {
        encodeInt(fieldDescriptor, value, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext addLong(FieldDescriptor fieldDescriptor, long value) throws IOException {
        encodeLong(fieldDescriptor, value, true);
        return this;
    }

    /**
     * Uses the same three forms as encodeInt on 64 bits: zigzag uses value >> 63, and the fixed
     * form is 8 bytes with wire type 1.
     */
    public final void encodeLong(FieldDescriptor field, long value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return;
        }
        ProtobufAnnotation protobufAnnotation = (ProtobufAnnotation) field.annotation(ProtobufAnnotation.class);
        if (protobufAnnotation == null) {
            Logger5.log("Field has no @Protobuf config");
            return;
        }
        int ordinal = protobufAnnotation.intEncoding().ordinal();
        if (ordinal == 0) {
            writeVarInt32(protobufAnnotation.tag() << 3);
            writeVarInt64(value);
        } else if (ordinal == 1) {
            writeVarInt32(protobufAnnotation.tag() << 3);
            writeVarInt64((value >> 63) ^ (value << 1));
        } else if (ordinal == 2) {
            writeVarInt32((protobufAnnotation.tag() << 3) | 1);
            this.output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
        }
    }

    /**
     * The serializer runs twice, once into a CountingOutputStream to size the message and once for
     * real. It must therefore emit the same bytes both times, and any side effects happen twice.
     * The finally block restores the real stream even if the first pass throws.
     */
    public final void encodeNested(ObjectEncoder serializer, FieldDescriptor field, Object obj, boolean skipDefault) throws IOException {
        long count;
        // First pass only measures the encoded length
        try (CountingOutputStream countingOutputStream = new CountingOutputStream()) {
            countingOutputStream.count = 0L;
            OutputStream outputStream = this.output;
            this.output = countingOutputStream;
            try {
                serializer.encode(obj, this);
            } finally {
                this.output = outputStream;
            }
            count = countingOutputStream.count;
        }

        // An empty nested message is dropped only when defaults are skipped; inside collections
        // and maps it is still written as a zero-length field.
        if (skipDefault && count == 0) {
            return;
        }
        writeVarInt32((getFieldNumber(field) << 3) | 2);
        writeVarInt64(count);
        serializer.encode(obj, this);
    }

    /**
     * Emits 7 bits per byte, lowest first, with the high bit set on every byte except the last;
     * 300 becomes 0xAC 0x02.
     */
    public final void writeVarInt32(int value) throws IOException {
        int lowBits;
        while (true) {
            lowBits = value & 127;
            if ((value & -128) == 0) {
                break;
            }
            this.output.write(lowBits | 128);
            value >>>= 7;
        }
        this.output.write(lowBits);
    }

    public final void writeVarInt64(long value) throws IOException {
        int lowBits;
        while (true) {
            lowBits = ((int) value) & 127;
            // -128 widens to a long with every bit above the low 7 set, so the loop ends only when
            // none of the upper 57 bits remain.
            if ((value & -128) == 0) {
                break;
            }
            this.output.write(lowBits | 128);
            value >>>= 7;
        }
        this.output.write(lowBits);
    }
}
