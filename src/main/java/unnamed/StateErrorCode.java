/*
 * Value type for a state error code stored as a byte. Equality compares only the code, and
 * toString always reports a null cause.
 */
package unnamed;

public final class StateErrorCode
{
    public final byte code;
    
    public StateErrorCode(final int n) {
        // The int is narrowed to a byte, so values outside -128 to 127 wrap around; for example,
        // 300 is stored as 44.
        this.code = (byte)n;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof StateErrorCode) {
            final StateErrorCode other = (StateErrorCode)o;
            if (this.code == other.code) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        return 1000003 * (this.code ^ 0xF4243);
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("StateError{code=");
        sb.append(this.code);
        sb.append(", cause=null}");
        return sb.toString();
    }
}
