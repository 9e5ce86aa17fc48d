/*
 * Polynomial over a finite field, with coefficients stored highest degree first and leading zeros
 * trimmed, so the first entry is nonzero unless the polynomial is zero. Add, subtract, multiply
 * and scale build new polynomials with the field's arithmetic and reject operands from another
 * field. evaluateAt uses Horner's rule. Subtraction negates terms modulo 929 and then adds, which
 * ties it to a field of that size.
 */
package unnamed;

public final class GfPolynomial {
    public final GaloisField2 field;
    public final int[] coefficients;

    public GfPolynomial(GaloisField2 field, int[] coefficients) {
        // An empty array is rejected: if unsupported() returns, throw null raises
        // NullPointerException.
        if (coefficients.length == 0) {
            UnsupportedUtil.unsupported();
            throw null;
        }
        this.field = field;
        int length = coefficients.length;
        // Starts at 1 because index 0 is already known to be zero whenever the scan runs.
        int firstNonZero = 1;
        // Strip leading zero coefficients
        if (length > 1 && coefficients[0] == 0) {
            for (; firstNonZero < length && coefficients[firstNonZero] == 0; firstNonZero++) {
            }
            // All-zero input collapses to the single-entry zero polynomial; for example, {0,0,0}
            // becomes {0}.
            if (firstNonZero == length) {
                this.coefficients = new int[]{0};
                return;
            }
            // Example: {0,0,5,3} gives firstNonZero 2 and keeps {5,3}, which is 5x + 3.
            int trimmedLength = length - firstNonZero;
            int[] trimmed = new int[trimmedLength];
            System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmedLength);
            this.coefficients = trimmed;
            return;
        }
        // Arrays that already start nonzero, or have length 1, are kept by reference without a
        // copy.
        this.coefficients = coefficients;
    }

    /**
     * Aligns the shorter operand with the low-degree end of the longer one: unmatched high terms
     * are copied and overlapping terms are combined with field.add. A zero operand returns the
     * other polynomial itself.
     */
    public final GfPolynomial add(GfPolynomial other) {
        GaloisField2 otherField = other.field;
        GaloisField2 field = this.field;
        if (field.equals(otherField)) {
            if (isZero()) {
                return other;
            }
            if (other.isZero()) {
                return this;
            }
            int[] larger = other.coefficients;
            int[] smaller = this.coefficients;
            if (smaller.length > larger.length) {
                int[] temp = larger;
                larger = smaller;
                smaller = temp;
            }
            int[] sum = new int[larger.length];
            // offset counts the leading terms only the longer operand has; for example, lengths 4
            // and 2 copy two terms and add the last two pairwise.
            int offset = larger.length - smaller.length;
            System.arraycopy(larger, 0, sum, 0, offset);
            for (int i = offset; i < larger.length; i++) {
                sum[i] = field.add(smaller[i - offset], larger[i]);
            }
            // The constructor trims leading zeros left when the top terms cancel.
            return new GfPolynomial(field, sum);
        }
        // A different field fails through Preconditions2.fail, and null is returned only if that
        // call returns.
        Preconditions2.fail("ModulusPolys do not have same ModulusGF field");
        return null;
    }

    /**
     * Point 0 returns the constant term and point 1 returns the field sum of all coefficients. Any
     * other point uses Horner's rule from the highest coefficient down.
     */
    public final int evaluateAt(int point) {
        if (point == 0) {
            return coefficientAt(0);
        }
        GaloisField2 field = this.field;
        int[] coefficients = this.coefficients;
        if (point == 1) {
            int result = 0;
            for (int i = 0; i < coefficients.length; i++) {
                result = field.add(result, coefficients[i]);
            }
            return result;
        }
        // Example: {2,3}, meaning 2x + 3, at point 5 starts at 2 and then computes 5*2 + 3 in
        // field arithmetic.
        int result = coefficients[0];
        for (int i = 1; i < coefficients.length; i++) {
            result = field.add(field.multiply(point, result), coefficients[i]);
        }
        return result;
    }

    /**
     * Degree counts from the constant term, which is stored last, so degree 0 reads the final
     * entry; a degree above degree() goes out of bounds.
     */
    public final int coefficientAt(int degree) {
        int[] coefficients = this.coefficients;
        return coefficients[coefficients.length - 1 - degree];
    }

    public final int degree() {
        return this.coefficients.length - 1;
    }

    /**
     * Relies on trimming: only the zero polynomial can have a leading zero entry.
     */
    public final boolean isZero() {
        return this.coefficients[0] == 0;
    }

    /**
     * Scalar 0 returns the field's shared zero polynomial and scalar 1 returns this instance.
     * Otherwise every coefficient is multiplied into a new array.
     */
    public final GfPolynomial scale(int scalar) {
        GaloisField2 field = this.field;
        if (scalar == 0) {
            return field.zero;
        }
        if (scalar == 1) {
            return this;
        }
        int[] coefficients = this.coefficients;
        int length = coefficients.length;
        int[] scaled = new int[length];
        for (int i = 0; i < length; i++) {
            scaled[i] = field.multiply(coefficients[i], scalar);
        }
        return new GfPolynomial(field, scaled);
    }

    /**
     * Schoolbook product: each term pair i, j adds into position i + j, giving length m + n - 1
     * because degrees add. If either operand is zero, the result is the field's zero polynomial.
     */
    public final GfPolynomial multiply(GfPolynomial other) {
        GaloisField2 otherField = other.field;
        GaloisField2 field = this.field;
        if (field.equals(otherField)) {
            if (!isZero() && !other.isZero()) {
                int[] coefficients = this.coefficients;
                int length = coefficients.length;
                int[] otherCoefficients = other.coefficients;
                int otherLength = otherCoefficients.length;
                int[] product = new int[length + otherLength - 1];
                for (int i = 0; i < length; i++) {
                    int coefficient = coefficients[i];
                    for (int j = 0; j < otherLength; j++) {
                        int position = i + j;
                        product[position] = field.add(product[position], field.multiply(coefficient, otherCoefficients[j]));
                    }
                }
                return new GfPolynomial(field, product);
            }
            return field.zero;
        }
        Preconditions2.fail("ModulusPolys do not have same ModulusGF field");
        return null;
    }

    /**
     * Builds the negation of other term by term and adds it to this; a zero other returns this
     * unchanged.
     */
    public final GfPolynomial subtract(GfPolynomial other) {
        if (this.field.equals(other.field)) {
            if (other.isZero()) {
                return this;
            }
            int[] coefficients = other.coefficients;
            int length = coefficients.length;
            int[] negated = new int[length];
            int i = 0;
            while (true) {
                GaloisField2 field = other.field;
                if (i >= length) {
                    return add(new GfPolynomial(field, negated));
                }
                // Each term maps to (929 - c) % 929, so 5 becomes 924 and 0 stays 0 instead of
                // 929.
                int coefficient = coefficients[i];
                // Only null-checks other's field.
                field.getClass();
                // Additive inverse modulo 929
                negated[i] = (929 - coefficient) % 929;
                i++;
            }
        }
        Preconditions2.fail("ModulusPolys do not have same ModulusGF field");
        return null;
    }

    @Override
    public final String toString() {
        // The initial capacity allows about eight characters per degree.
        StringBuilder stringBuilder = new StringBuilder(this.degree() << 3);
        // Walks from the highest degree down and skips zero terms. Terms are joined with + or -, a
        // coefficient of 1 is omitted except on the constant, and degree 1 is written as x.
        for (int degree = this.degree(); degree >= 0; degree--) {
            int coefficient = this.coefficientAt(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    stringBuilder.append(" - ");
                    coefficient = -coefficient;
                } else if (stringBuilder.length() > 0) {
                    stringBuilder.append(" + ");
                }
                if (degree == 0 || coefficient != 1) {
                    stringBuilder.append(coefficient);
                }
                if (degree != 0) {
                    if (degree == 1) {
                        stringBuilder.append('x');
                    } else {
                        stringBuilder.append("");
                        stringBuilder.append(degree);
                    }
                }
            }
        }
        return stringBuilder.toString();
    }
}
