/*
 * Carries the inputs of one protocol request: a tenant, an optional resource account and a
 * discovery endpoint name, plus the correlation id held by the base class. serialize turns an
 * instance into bytes and create rebuilds one from such bytes. Both go through one static
 * serializer bound to this class, so the two directions share the same field layout.
 * getProtocolName returns a fixed label for this kind of request.
 */
package unnamed;

import com.microsoft.identity.common.java.exception.ClientException;
import com.microsoft.identity.deviceregistration.java.protocol.packer.DeviceRegistrationProtocolMoshiSerializer;
import com.microsoft.identity.deviceregistration.java.protocol.packer.IDeviceRegistrationProtocolSerializer;
import com.microsoft.identity.deviceregistration.java.protocol.parameters.AbstractDeviceRegistrationProtocolParameters;

import edu.umd.cs.findbugs.annotations.Nullable;

import java.util.UUID;

import lombok.NonNull;

public class PreprovisioningBlobV1Parameters extends AbstractDeviceRegistrationProtocolParameters {
    /**
     * One serializer shared by every instance and by create; it is typed to this class, so
     * deserialize yields this type without a cast.
     */
    private static final IDeviceRegistrationProtocolSerializer<PreprovisioningBlobV1Parameters>
            serializer =
            new DeviceRegistrationProtocolMoshiSerializer<>(PreprovisioningBlobV1Parameters.class);
    @NonNull
    private final String mTenantId;
    /**
     * The only field here that may be null, so callers of getResourceAccountId must handle a
     * missing account.
     */
    @Nullable
    private final String mResourceAccountId;
    @NonNull
    private final String mDiscoveryEndpointName;

    public PreprovisioningBlobV1Parameters(@NonNull final UUID correlationId,
                                           @NonNull final String tenantId,
                                           @Nullable final String resourceAccountId,
                                           @NonNull final String discoveryEndpointName) {
        super(correlationId);
        mTenantId = tenantId;
        mResourceAccountId = resourceAccountId;
        mDiscoveryEndpointName = discoveryEndpointName;
    }

    /**
     * Inverse of serialize: it expects bytes produced by this class's serializer, and a
     * ClientException from deserialize reaches the caller unchanged.
     */
    public static PreprovisioningBlobV1Parameters create(final byte[] bytes) throws ClientException {
        return serializer.deserialize(bytes);
    }

    @NonNull
    public String getDiscoveryEndpointName() {
        return mDiscoveryEndpointName;
    }

    @NonNull
    @Override
    public String getProtocolName() {
        return "protocol.get.pre.provisioned.blob.v1";
    }

    @Nullable
    public String getResourceAccountId() {
        return mResourceAccountId;
    }

    @NonNull
    public String getTenantId() {
        return mTenantId;
    }

    @Override
    public byte[] serialize() {
        return serializer.serialize(this);
    }
}
