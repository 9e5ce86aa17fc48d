/*
 * Parcelable set of credential selection criteria. The constructor turns string inputs into typed
 * policies, and resolveResidentKey derives the effective resident-key policy from the explicit
 * field or the boolean flag. equals, hashCode and writeToParcel all use that derived policy
 * instead of the raw residentKey field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;
import java.util.Objects;

public final class CredentialSelectionCriteria extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CredentialSelectionCriteria> CREATOR = new CredentialSelectionCriteriaCreator();

    public final AttachmentKind attachment;

    // Indicates whether a residentKey is required.
    public final Boolean requireResidentKey;

    public final UserVerificationPolicy userVerification;

    public final ResidentKeyPolicy residentKey;

    public CredentialSelectionCriteria(
            String attachment,
            Boolean requireResidentKey,
            String userVerification,
            String residentKey) {
        try {
            // Null inputs stay null; non-null strings go through fromString, whose
            // unsupported-value exceptions are caught below.
            this.attachment = attachment == null ? null : AttachmentKind.fromString(attachment);
            this.requireResidentKey = requireResidentKey;
            this.userVerification = userVerification == null ? null : UserVerificationPolicy.fromString(userVerification);
            this.residentKey = residentKey == null ? null : ResidentKeyPolicy.fromString(residentKey);
        } catch (UnsupportedAttachmentException | UnsupportedUserVerificationException | UnsupportedResidentKeyException ex) {
            ExceptionUtil.rethrow(ex);
            // If rethrow ever returns, throw null still ends construction with a
            // NullPointerException, so no instance is built with unset final fields.
            throw null;
        }
    }

    /**
     * An explicit residentKey wins. Otherwise requireResidentKey true maps to
     * RESIDENT_KEY_REQUIRED, while false or null give null. For example, residentKey null with
     * requireResidentKey true returns RESIDENT_KEY_REQUIRED.
     */
    public final ResidentKeyPolicy resolveResidentKey() {
        ResidentKeyPolicy rk = residentKey;
        if (rk == null) {
            if (requireResidentKey != null) {
                if (requireResidentKey) {
                    return ResidentKeyPolicy.RESIDENT_KEY_REQUIRED;
                } else {
                    return null;
                }
            }
            rk = null;
        }
        return rk;
    }

    @Override
    public final boolean equals(Object obj) {
        // Null and other types fail here. Because the resident key is compared through
        // resolveResidentKey, residentKey REQUIRED with requireResidentKey true equals residentKey
        // null with requireResidentKey true.
        if (!(obj instanceof CredentialSelectionCriteria)) return false;
        CredentialSelectionCriteria other = (CredentialSelectionCriteria) obj;
        return Objects.equals(attachment, other.attachment)
                && Objects.equals(requireResidentKey, other.requireResidentKey)
                && Objects.equals(userVerification, other.userVerification)
                && Objects.equals(resolveResidentKey(), other.resolveResidentKey());
    }

    @Override
    public final int hashCode() {
        // Hashes the same four values that equals compares, so equal objects hash alike.
        return Arrays.hashCode(
                new Object[] {attachment, requireResidentKey, userVerification, resolveResidentKey()});
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned here is what finishObjectHeader needs, so every field write must
        // sit between the two calls; enum fields travel as their value strings.
        int end = SafeParcelWriter.beginObjectHeader(dest, 20293);
        SafeParcelWriter.writeString(dest, 2, attachment == null ? null : attachment.value);
        SafeParcelWriter.writeBooleanObject(dest, 3, requireResidentKey);
        SafeParcelWriter.writeString(dest, 4, userVerification == null ? null : userVerification.value);
        // Writes the derived policy, so requireResidentKey true with no residentKey still writes
        // the required policy's value.
        SafeParcelWriter.writeString(
                dest, 5, resolveResidentKey() != null ? resolveResidentKey().value : null);
        SafeParcelWriter.finishObjectHeader(dest, end);
    }
}
