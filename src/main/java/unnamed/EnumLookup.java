/*
 * Turns an int into an ads_mobile_sdk.md through get on md.c. It throws an Exception that names
 * the number when the lookup gives null.
 */
package unnamed;

public abstract class EnumLookup {
    public static ads_mobile_sdk.md forNumber(int i) throws Exception {
        ads_mobile_sdk.md value = (ads_mobile_sdk.md) ads_mobile_sdk.md.c.get(i);
        if (value != null) {
            return value;
        }
        throw new Exception("Invalid for value enum " + EnumLookup.class.getName() + ": " + i);
    }
}
