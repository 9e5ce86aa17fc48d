/*
 * Value object describing why full-screen content failed to show: a nonzero code, a message and an
 * optional mediation error. Equality and hashing use all three fields, and toString spells out the
 * code by name.
 */
package unnamed;

public final class FullScreenContentError extends AdErrorBase {
    public final int code;
    public final MediationAdError mediationAdError;
    public final String message;

    public FullScreenContentError(int code, String message, MediationAdError mediationAdError) {
        // Code 0 is rejected: throw null raises a NullPointerException, so no instance ever holds
        // code 0.
        if (code != 0) {
            this.code = code;
            this.message = message;
            this.mediationAdError = mediationAdError;
            return;
        }
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Codes compare by value, messages by equals, and the mediation errors through
        // EqualityUtils.areEqual.
        if ((obj instanceof FullScreenContentError) && this.code == ((FullScreenContentError) obj).code && this.message.equals(((FullScreenContentError) obj).message) && EqualityUtils.areEqual(this.mediationAdError, ((FullScreenContentError) obj).mediationAdError)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from the code's ordinal times 31 and folds in the message through
        // HashUtils.combine, then adds the mediation error's hash, or 0 when it is null.
        int result = HashUtils.combine(EnumOrdinals.ordinal(this.code) * 31, 31, this.message);
        MediationAdError mediationAdError = this.mediationAdError;
        return result + (mediationAdError == null ? 0 : mediationAdError.hashCode());
    }

    @Override
    public final String toString() {
        String str;
        StringBuilder sb = new StringBuilder("FullScreenContentError(code=");
        // Codes 1 to 5 map to names, so code 2 with message x prints
        // FullScreenContentError(code=AD_REUSED, message=x, mediationAdError=null); any other code
        // prints null.
        switch (this.code) {
            case 1:
                str = "INTERNAL_ERROR";
                break;
            case 2:
                str = "AD_REUSED";
                break;
            case 3:
                str = "APP_NOT_FOREGROUND";
                break;
            case 4:
                str = "MEDIATION_SHOW_ERROR";
                break;
            case 5:
                str = "H5_SHOW_AD_NOT_LOADED";
                break;
            default:
                str = "null";
                break;
        }
        sb.append(str);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", mediationAdError=");
        sb.append(this.mediationAdError);
        sb.append(")");
        return sb.toString();
    }
}
