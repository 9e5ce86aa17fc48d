/*
 * Converts an integer format code into an x31 constant: codes 0 through 9 map to fixed constants,
 * and any other code maps to x31.UNRECOGNIZED.
 */
package unnamed;

import ads_mobile_sdk.x31;

public final class AdFormatMapper implements SignalConverter {

    @Override
    public final Object convert(int value) {
        x31 r;
        switch (value) {
            case 0: r = x31.FORMAT_UNKNOWN; break;
            case 1: r = x31.FORMAT_BANNER; break;
            case 2: r = x31.FORMAT_INTERSTITIAL; break;
            case 3: r = x31.FORMAT_REWARDED; break;
            case 4: r = x31.FORMAT_REWARDED_INTERSTITIAL; break;
            case 5: r = x31.FORMAT_APP_OPEN; break;
            case 6: r = x31.FORMAT_NATIVE; break;
            case 7: r = x31.FORMAT_ICON; break;
            case 8: r = x31.FORMAT_SWIPEABLE_INTERSTITIAL; break;
            case 9: r = x31.FORMAT_SQUEEZEBACK; break;
            default: r = null;
        }
        // Out-of-range codes such as -1 or 10 leave r null at this point, so they return
        // UNRECOGNIZED instead of null.
        if (r == null) r = x31.UNRECOGNIZED;
        return r;
    }
}
