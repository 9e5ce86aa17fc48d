/*
 * Converts an int with g20.a and puts g20.UNRECOGNIZED in place of a null result, so it never
 * returns null.
 */
package unnamed;

import ads_mobile_sdk.g20;

public final class SignalTypeConverter implements SignalConverter {

    @Override
    public final Object convert(int intValue) {
        g20 value = g20.a(intValue);
        if (value == null) {
            value = g20.UNRECOGNIZED;
        }
        return value;
    }
}
