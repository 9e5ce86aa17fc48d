/*
 * Value object pairing a request number with its completion signal. Equality and hashing use both
 * fields.
 */
package unnamed;

public final class RequestSignal {

    public final DeferredCompletion signal;
    public final int requestNo;

    public RequestSignal(int requestNo, DeferredCompletion signal) {
        // Throws `NullPointerException` at construction if the signal is null.
        signal.getClass();
        this.requestNo = requestNo;
        this.signal = signal;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequestSignal)) {
            return false;
        }
        RequestSignal requestSignal = (RequestSignal) obj;
        if (this.requestNo != requestSignal.requestNo || !EqualityUtils.isEqual(this.signal, requestSignal.signal)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Hash is the signal's hash plus 31 times the request number. For example, request number
        // 2 adds 62.
        return this.signal.hashCode() + (Integer.hashCode(this.requestNo) * 31);
    }

    public final String toString() {
        return "RequestSignal(requestNo=" + this.requestNo + ", signal=" + this.signal + ")";
    }
}
