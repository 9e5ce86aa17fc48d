/*
 * Holder for a single final result whose equality, hash code and string form all delegate to that
 * result; a null result makes equals and hashCode throw.
 */
package unnamed;

public final class OutputResult {
    public final Object result;

    public OutputResult(Object result) {
        this.result = result;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof OutputResult && this.result.equals(((OutputResult)other).result);
    }

    @Override
    public final int hashCode() {
        return this.result.hashCode();
    }

    @Override
    public final String toString() {
        return "OutputResult(result=" + this.result + ")";
    }
}
