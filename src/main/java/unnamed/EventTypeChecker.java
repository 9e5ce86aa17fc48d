/*
 * Maps the argument's enum ordinal to 0 when it is between 1 and 5 inclusive. Any other ordinal is
 * reported through the source's reporter and then ends in an UnexpectedValueException.
 */
package unnamed;

import ads_mobile_sdk.b34;

import java.util.regex.Pattern;

public final class EventTypeChecker implements ApkFunction {
    public final ads_mobile_sdk.jz2 source;

    public EventTypeChecker(ads_mobile_sdk.jz2 jz2Value) {
        this.source = jz2Value;
    }

    @Override // unnamed.ApkFunction
    public final Object apply(Object obj) {
        ads_mobile_sdk.to toValue = (ads_mobile_sdk.to) obj;
        Pattern pattern = ads_mobile_sdk.uo.c;
        int ordinal = toValue.ordinal();
        // Ordinal 0 and every ordinal above 5 fall through to the reporting path; for example,
        // ordinal 6 is reported and then throws.
        if (ordinal == 1 || ordinal == 2 || ordinal == 3 || ordinal == 4 || ordinal == 5) {
            return 0;
        }
        b34 reporter = this.source.d;
        ads_mobile_sdk.is0 eventId = ads_mobile_sdk.is0.EVENT_ID_UNSPECIFIED;
        // The report carries 15203, -1, null and the enum constant's name, and it is sent before
        // the exception is thrown.
        reporter.a.a(15203, -1L, null, toValue.name());
        throw new UnexpectedValueException();
    }
}
