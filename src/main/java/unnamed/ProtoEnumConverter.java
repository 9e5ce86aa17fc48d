/*
 * Two-way lookup between proto enum values and another set of values, backed by two maps given at
 * construction or gathered through a ConverterBuilder. fromProto reads protoToEnumMap and toProto
 * reads enumToProtoMap. Each direction throws GeneralSecurityException, naming the value, when no
 * mapping exists.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

public final class ProtoEnumConverter {
    public final Map protoToEnumMap;
    public final Map enumToProtoMap;

    public ProtoEnumConverter(Map protoToEnum, Map enumToProto) {
        protoToEnumMap = protoToEnum;
        enumToProtoMap = enumToProto;
    }

    /**
     * Each builder starts with its own two empty HashMaps, so separate builders never share maps.
     */
    public static ConverterBuilder newBuilder() {
        ConverterBuilder converterBuilder = new ConverterBuilder();
        converterBuilder.protoToEnumMap = new HashMap();
        converterBuilder.enumToProtoMap = new HashMap();
        return converterBuilder;
    }

    public final Object fromProto(ProtoEnumValue protoValue) throws GeneralSecurityException {
        // A value mapped to null is treated the same as a missing mapping and throws.
        Object result = protoToEnumMap.get(protoValue);
        if (result == null) {
            StringBuilder message = new StringBuilder();
            message.append("Unable to convert proto enum: ");
            message.append(String.valueOf(protoValue));
            throw new GeneralSecurityException(message.toString());
        } else {
            return result;
        }
    }

    public final Enum toProto(Object value) throws GeneralSecurityException {
        // The stored value is cast to Enum, so an entry that is not an Enum throws
        // ClassCastException instead of the security exception.
        Enum result = (Enum) enumToProtoMap.get(value);
        if (result == null) {
            StringBuilder message = new StringBuilder();
            message.append("Unable to convert object enum: ");
            message.append(String.valueOf(value));
            throw new GeneralSecurityException(message.toString());
        } else {
            return result;
        }
    }
}
