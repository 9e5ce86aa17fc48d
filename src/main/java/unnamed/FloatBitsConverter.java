/*
 * Supplies the float versions of the parser's special values and of the conversion from parsed
 * digits and exponent. Each conversion path tries a fast computation first. When that yields NaN,
 * it falls back to Float.parseFloat on the first digitCount characters. The float's raw 32 bits
 * are returned widened to long.
 */
package unnamed;

/** Parses decimal and hexadecimal float literals into float bits. */
public final class FloatBitsConverter extends FloatingPointBitsParser {

	@Override
	public long nanBits() {
		return 2_143_289_344;
	}

	@Override
	public long negativeInfinityBits() {
		return -8_388_608L;
	}

	@Override
	public long positiveInfinityBits() {
		return 0x7f80_0000;
	}

	@Override
	public long valueOfDecimal(CharSequence infinity, int digitCount, boolean isNegative, long digits, int exp, boolean mayBeMirror, int negativeExp) {
		float result;
		// Zero digits give a signed zero directly, so a negative zero keeps its sign.
		if (digits == 0) {
			result = isNegative ? -0.0f : 0.0f;
		} else {
			result = Float.NaN;
			// In this case a value is accepted only when digits and digits + 1 round to the same
			// float, which fixes the result whatever lower digits follow; otherwise NaN forces the
			// fallback.
			if (mayBeMirror) {
				if (-45 <= negativeExp && negativeExp <= 38) {
					float direct = DecimalFloatMath.toFloat(negativeExp, digits, isNegative);

					float adjusted = DecimalFloatMath.toFloat(negativeExp, digits + 1, isNegative);
					if (!Float.isNaN(direct) && adjusted == direct) {
						result = direct;
					}
				}
			} else {
				// Exponents outside -45 to 38 leave NaN and go to Float.parseFloat.
				if (-45 <= exp && exp <= 38) {
					result = DecimalFloatMath.toFloat(exp, digits, isNegative);
				}
			}
		}
		if (Float.isNaN(result)) {
			result = Float.parseFloat(infinity.subSequence(0, digitCount).toString());
		}
		// floatToRawIntBits keeps any NaN bit pattern as it is.
		return Float.floatToRawIntBits(result);
	}

	@Override
	public long valueOfHex(CharSequence infinity, int digitCount, boolean isNegative, long digits, int exp, boolean mayBeMirror, int negativeExp) {
		if (mayBeMirror) {
			exp = negativeExp;
		}
		float result = Float.NaN;
		// Example: digits 3 with exp -1 give 1.5f; exponents outside -126 to 127 fall back to
		// parsing.
		if (-126 <= exp && exp <= 127) {
			result = Math.abs((float) digits);
			result = Math.scalb(1.0f, exp) * result;
			if (isNegative) {
				result = -result;
			}
		}
		if (Float.isNaN(result)) {
			result = Float.parseFloat(infinity.subSequence(0, digitCount).toString());
		}
		return Float.floatToRawIntBits(result);
	}

}
