/*
 * Holds the inputs for registering a device together with a resource account using an encrypted
 * preauthorized token. These are the tenant, the account, the token, a shared-device flag, the SDK
 * type and version and the discovery endpoint name, plus the correlation id kept by the base
 * class. All fields are final and set once in the constructor, so an instance does not change
 * after it is built. serialize and create convert to and from bytes through a single static
 * serializer bound to this class, so one side can pack the request and another unpack it with the
 * same layout. getProtocolName labels the request kind with a fixed string.
 */
package unnamed;

import com.microsoft.identity.common.java.exception.ClientException;
import com.microsoft.identity.deviceregistration.java.protocol.packer.DeviceRegistrationProtocolMoshiSerializer;
import com.microsoft.identity.deviceregistration.java.protocol.packer.IDeviceRegistrationProtocolSerializer;
import com.microsoft.identity.deviceregistration.java.protocol.parameters.AbstractDeviceRegistrationProtocolParameters;

import java.util.UUID;

import lombok.NonNull;

public class RegisterDeviceAndResourceAccountWithPreauthorizedChallengeV0Parameters extends AbstractDeviceRegistrationProtocolParameters {
    /**
     * Static and shared: every instance and the create factory use this one serializer, which
     * keeps serialized and deserialized layouts in step.
     */
    private static final IDeviceRegistrationProtocolSerializer<RegisterDeviceAndResourceAccountWithPreauthorizedChallengeV0Parameters>
            serializer =
            new DeviceRegistrationProtocolMoshiSerializer<>(RegisterDeviceAndResourceAccountWithPreauthorizedChallengeV0Parameters.class);
    @NonNull
    private final String mTenantId;
    @NonNull
    private final String mResourceAccountId;
    @NonNull
    private final String mEncryptedPreAuthorizedToken;
    /**
     * A primitive, so unlike the String fields it has no null state; it is read through
     * isRegisterAsSharedDevice rather than a get method.
     */
    private final boolean mRegisterAsSharedDevice;
    @NonNull
    private final String mSdkType;
    @NonNull
    private final String mSdkVersion;
    @NonNull
    private final String mDiscoveryEndpointName;

    public RegisterDeviceAndResourceAccountWithPreauthorizedChallengeV0Parameters(@NonNull final UUID correlationId,
                                                                                  @NonNull final String tenantId,
                                                                                  @NonNull final String resourceAccountId,
                                                                                  @NonNull final String encryptedPreAuthorizedToken,
                                                                                  final boolean registerAsSharedDevice,
                                                                                  @NonNull final String sdkType,
                                                                                  @NonNull final String sdkVersion,
                                                                                  @NonNull final String discoveryEndpointName) {
        super(correlationId);
        mTenantId = tenantId;
        mResourceAccountId = resourceAccountId;
        mEncryptedPreAuthorizedToken = encryptedPreAuthorizedToken;
        mRegisterAsSharedDevice = registerAsSharedDevice;
        mSdkType = sdkType;
        mSdkVersion = sdkVersion;
        mDiscoveryEndpointName = discoveryEndpointName;
    }

    /**
     * Rebuilds an instance from bytes made by serialize; any ClientException from deserialize is
     * passed to the caller.
     */
    public static RegisterDeviceAndResourceAccountWithPreauthorizedChallengeV0Parameters create(final byte[] bytes) throws ClientException {
        return serializer.deserialize(bytes);
    }

    @NonNull
    public String getDiscoveryEndpointName() {
        return mDiscoveryEndpointName;
    }

    @NonNull
    public String getEncryptedPreAuthorizedToken() {
        return mEncryptedPreAuthorizedToken;
    }

    /**
     * The string is fixed for this class, so it names which request these parameters belong to;
     * editing it changes the label of every such request.
     */
    @NonNull
    @Override
    public String getProtocolName() {
        return "protocol.register.device.and.resource.account.with.preauthorized.challenge.v0";
    }

    @NonNull
    public String getResourceAccountId() {
        return mResourceAccountId;
    }

    @NonNull
    public String getSdkType() {
        return mSdkType;
    }

    @NonNull
    public String getSdkVersion() {
        return mSdkVersion;
    }

    @NonNull
    public String getTenantId() {
        return mTenantId;
    }

    public boolean isRegisterAsSharedDevice() {
        return mRegisterAsSharedDevice;
    }

    /**
     * Uses the same serializer as create, so the bytes returned here are the input that create
     * expects.
     */
    @Override
    public byte[] serialize() {
        return serializer.serialize(this);
    }
}
