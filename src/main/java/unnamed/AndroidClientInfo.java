/*
 * A ClientInfo whose client type is fixed to ANDROID_FIREBASE and whose only data is one
 * AndroidInfo component. Equality, hashing and text output are all built on that component.
 */
package unnamed;

public final class AndroidClientInfo extends ClientInfo {

    public final AndroidInfo component;

    public AndroidClientInfo(AndroidInfo component) {
        this.component = component;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ClientInfo)) {
            return false;
        }
        ClientInfo info = (ClientInfo) other;
        // Both sides of the type comparison are the same constant, so equality comes down to the
        // two components being equal.
        return AuthProviderType.ANDROID_FIREBASE.equals(AuthProviderType.ANDROID_FIREBASE) && this.component.equals(((AndroidClientInfo) info).component);
    }

    @Override
    public final int hashCode() {
        // Mixes in the fixed type's hash as (typeHash ^ 1000003) * 1000003 ^ componentHash, with
        // int overflow wrapping, so equal components give equal hashes.
        return (AuthProviderType.ANDROID_FIREBASE.hashCode() ^ 1000003) * 1000003 ^ this.component.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ClientInfo{clientType=");
        sb.append(AuthProviderType.ANDROID_FIREBASE);
        sb.append(", androidClientInfo=");
        sb.append(this.component);
        sb.append("}");
        return sb.toString();
    }

}
