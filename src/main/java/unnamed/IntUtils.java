/*
 * Static helpers converting between ints, longs, bytes and int lists, plus a decimal parser that
 * returns null instead of failing.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class IntUtils {

    public static List asList(int... values) {
        // An empty input gives the shared empty list; otherwise a view spanning the whole array.
        return values.length == 0 ? Collections.EMPTY_LIST : new IntArrayView(0, values.length, values);
    }

    public static int checkedToInt(long value) {
        int result = (int) value;
        // The check gets false when narrowing changed the value, e.g. 2147483648L casts to
        // -2147483648.
        Assertions.checkWithValue(value, "Out of range: %s", ((long) result) == value);
        return result;
    }

    public static int bytesToInt(byte[] bytes) {
        boolean longEnough = true;
        if (bytes.length < 4) {
            longEnough = false;
        }
        Assertions.checkWithValues("array too small: %s < %s", bytes.length, 4, longEnough);
        // Reads the first four bytes big-endian; any further bytes are ignored.
        return IntUtils.toInt(bytes[0], bytes[1], bytes[2], bytes[3]);
    }

    public static int toInt(byte b, byte b2, byte b3, byte b4) {
        // Only b is left unmasked because shifting by 24 drops its sign-extended bits; e.g. bytes
        // 0x12, 0x34, 0x56, 0x78 give 0x12345678.
        return (b << 24) | ((b2 & 255) << 16) | ((b3 & 255) << 8) | (b4 & 255);
    }

    public static int saturatedToInt(long value) {
        if (value > 2147483647L) {
            return Integer.MAX_VALUE;
        }
        if (value < -2147483648L) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }

    public static int[] toIntArray(Collection collection) {
        // An IntArrayView is copied straight from its backing range without boxing.
        if (collection instanceof IntArrayView) {
            IntArrayView intArrayView = (IntArrayView) collection;
            return Arrays.copyOfRange(intArrayView.array, intArrayView.start, intArrayView.end);
        }
        Object[] array = collection.toArray();
        int length = array.length;
        int[] values = new int[length];
        for (int i = 0; i < length; i++) {
            Object obj = array[i];
            // A null element throws NullPointerException here.
            obj.getClass();
            values[i] = ((Number) obj).intValue();
        }
        return values;
    }

    public static byte[] toBytes(int i) {
        // Big-endian, the inverse of toInt.
        return new byte[]{(byte) (i >> 24), (byte) (i >> 16), (byte) (i >> 8), (byte) i};
    }

    public static Integer parseIntOrNull(String string) {
        string.getClass();
        Long parsed = null;
        if (!string.isEmpty()) {
            // Accepts an optional leading '-' but no '+'; an empty string or a lone "-" gives
            // null.
            int start = string.charAt(0) == '-' ? 1 : 0;
            if (start != string.length()) {
                int index = start + 1;
                char first = string.charAt(start);
                byte digit = first >= 128 ? (byte) -1 : CharDigits.HEX_VALUES[first];
                // Digits are looked up in CharDigits.HEX_VALUES, but only entries 0 to 9 count,
                // and chars at or above 128 are rejected.
                if (digit >= 0 && digit < 10) {
                    // Accumulates as a negative number so that Long.MIN_VALUE stays representable.
                    long accumulator = -digit;
                    boolean invalid = false;
                    while (index < string.length()) {
                        char next = string.charAt(index);
                        index++;
                        byte nextDigit = next >= 128 ? (byte) -1 : CharDigits.HEX_VALUES[next];
                        // Below Long.MIN_VALUE / 10 another digit would overflow.
                        if (nextDigit < 0 || nextDigit >= 10 || accumulator < -922337203685477580L) {
                            invalid = true;
                            break;
                        }
                        long scaled = accumulator * 10L;
                        if (scaled < Long.MIN_VALUE + nextDigit) {
                            invalid = true;
                            break;
                        }
                        accumulator = scaled - nextDigit;
                    }
                    if (!invalid) {
                        if (start != 0) {
                            parsed = Long.valueOf(accumulator);
                        } else if (accumulator != Long.MIN_VALUE) {
                            parsed = Long.valueOf(-accumulator);
                        }
                    }
                }
            }
        }
        // Values outside the int range, such as "2147483648", also give null.
        if (parsed != null && parsed.longValue() == parsed.intValue()) {
            return parsed.intValue();
        }
        return null;
    }
}
