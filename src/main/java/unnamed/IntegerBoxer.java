/*
 * Returns the int input autoboxed; the handler and id arguments are ignored.
 */
package unnamed;

public abstract class IntegerBoxer {
    public static Integer boxInt(ads_mobile_sdk.iz0 responseHandler, String id, int input) {
        return input;
    }
}
