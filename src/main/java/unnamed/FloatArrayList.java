/*
 * Growable list of primitive floats: only the first size slots of elements count, and add grows
 * the array when full. equals, hashCode and toString read only those slots, toString through
 * formatElements.
 */
package unnamed;

import java.util.Arrays;

public final class FloatArrayList {
	public float[] elements;
	public int size;

	public FloatArrayList(int capacity) {
		// Capacity 0 uses the shared up5.a instead of allocating an array.
		this.elements = capacity == 0 ? up5.a : new float[capacity];
	}

	// Bit 2 of flags drops the opening bracket, bit 4 drops the closing one.
	public static String formatElements(FloatArrayList list, int flags) {
		String postfix = "";
		String prefix = (flags & 2) != 0 ? "" : "[";
		if ((flags & 4) == 0) {
			postfix = "]";
		}
		list.getClass();
		StringBuilder builder = new StringBuilder();
		builder.append((CharSequence) prefix);
		float[] elements = list.elements;
		int size = list.size;

		for (int i = 0; i < size; ++i) {
			float element = elements[i];
			if (i != 0) {
				builder.append((CharSequence) ", ");
			}

			if (i == -1) {
				builder.append((CharSequence) "...");
				break;
			}

			builder.append(element);
		}

		return builder.append((CharSequence) postfix).toString();
	}

	public final void add(float element) {
		int needed = this.size + 1;
		float[] array = this.elements;
		if (array.length < needed) {
			// Grows to the larger of one more slot and 1.5 times the length; e.g. a full length 4
			// grows to 6, length 1 to 2, length 0 to 1.
			array = Arrays.copyOf(array, Math.max(needed, array.length * 3 / 2));
		}

		this.elements = array;
		this.elements[this.size++] = element;
	}

	public final float get(int index) {
		// An index outside 0 to size - 1 calls izf.a and returns 0.0f if that returns.
		if (index >= 0 && index < this.size) {
			return this.elements[index];
		} else {
			izf.a("Index must be between 0 and size");
			return 0.0F;
		}
	}

	@Override
	public final boolean equals(Object other) {
		if (!(other instanceof FloatArrayList)) {
			return false;
		}
		FloatArrayList list = (FloatArrayList) other;
		if (list.size != this.size) {
			return false;
		}
		float[] elements = this.elements;
		float[] otherElements = list.elements;
		// Elements from range.a to range.b are compared with ==, so NaN never matches and 0.0
		// equals -0.0; an empty range counts as equal.
		o67 range = r9b.e(0, this.size);
		int first = range.a;
		int last = range.b;
		if (first <= last) {
			for (; elements[first] == otherElements[first]; first++) {
				if (first == last) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		float[] elements = this.elements;
		int size = this.size;
		int result = 0;

		for (int i = 0; i < size; ++i) {
			// Each element's hash times 31 is summed, so order does not change the result; e.g.
			// [1.0, 2.0] and [2.0, 1.0] hash alike.
			result += Float.hashCode(elements[i]) * 31;
		}

		return result;
	}

	@Override
	public final String toString() {
		// 25 is 16 + 8 + 1, with neither bit 2 nor bit 4 set, so both brackets print, e.g. "[1.0,
		// 2.0]".
		return formatElements(this, 25);
	}
}
