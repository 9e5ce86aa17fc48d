/*
 * Non-null wrapper around a Throwable whose equality, hash and text all delegate to the wrapped
 * error.
 */
package unnamed;

public final class ErrorWrapper2 {
    public final Throwable error;

    public ErrorWrapper2(Throwable error) {
        // A null error is rejected at construction, so equals and hashCode never meet a null
        // field.
        if (error == null) {
            NullPointerThrower.throwNullPointer("Null error");
            throw null;
        } else {
            this.error = error;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof ErrorWrapper2) {
            ErrorWrapper2 that = (ErrorWrapper2)other;
            return this.error.equals(that.error);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return 1000003 ^ this.error.hashCode();
    }

    @Override
    public final String toString() {
        return "ErrorWrapper{error=" + this.error + "}";
    }
}
