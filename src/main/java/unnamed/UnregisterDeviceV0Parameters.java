/*
 * Packages an existing device registration record with a correlation id as the parameters of an
 * unregister request. serialize and create convert the instance to and from bytes through one
 * static serializer bound to this class. getProtocolName tags the request kind with a fixed
 * string.
 */
package unnamed;

import com.microsoft.identity.common.java.exception.ClientException;
import com.microsoft.identity.deviceregistration.java.api.IDeviceRegistrationRecord;
import com.microsoft.identity.deviceregistration.java.protocol.packer.DeviceRegistrationProtocolMoshiSerializer;
import com.microsoft.identity.deviceregistration.java.protocol.packer.IDeviceRegistrationProtocolSerializer;
import com.microsoft.identity.deviceregistration.java.protocol.parameters.AbstractDeviceRegistrationProtocolParameters;

import java.util.UUID;

import lombok.NonNull;

public class UnregisterDeviceV0Parameters extends AbstractDeviceRegistrationProtocolParameters {
    private static final IDeviceRegistrationProtocolSerializer<UnregisterDeviceV0Parameters>
            serializer =
            new DeviceRegistrationProtocolMoshiSerializer<>(UnregisterDeviceV0Parameters.class);
    /**
     * The record of the registration to remove, stored as the reference the caller passed in; its
     * declared type is an interface, so the concrete class comes from the caller.
     */
    @NonNull
    private final IDeviceRegistrationRecord mDeviceRegistrationRecord;

    public UnregisterDeviceV0Parameters(@NonNull final UUID correlationId,
                                        @NonNull final IDeviceRegistrationRecord deviceRegistrationRecord) {
        super(correlationId);
        mDeviceRegistrationRecord = deviceRegistrationRecord;
    }

    /**
     * Rebuilds the parameters from bytes made by serialize; serializer failures reach the caller
     * as ClientException.
     */
    public static UnregisterDeviceV0Parameters create(final byte[] bytes) throws ClientException {
        return serializer.deserialize(bytes);
    }

    @NonNull
    public IDeviceRegistrationRecord getDeviceRegistrationRecord() {
        return mDeviceRegistrationRecord;
    }

    @NonNull
    @Override
    public String getProtocolName() {
        return "protocol.unregister.v0";
    }

    @Override
    public byte[] serialize() {
        return serializer.serialize(this);
    }
}
