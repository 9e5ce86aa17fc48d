/*
 * Maps inputs 1 to 10 onto 0 to 9 by subtracting one, so 7 returns 6. Input 11 goes through
 * EnumSupport.throwUnrecognized, and every other value throws NullPointerException.
 */
package unnamed;

import ads_mobile_sdk.EnumSupport;

public abstract class DigitValueMapper {
    public static final int _getNumber(int n) {
        switch (n) {
            case 11: {
                EnumSupport.throwUnrecognized();
                throw null;
            }
            default:
                throw null;
            case 10:
                return 9;
            case 9:
                return 8;
            case 8:
                return 7;
            case 7:
                return 6;
            case 6:
                return 5;
            case 5:
                return 4;
            case 4:
                return 3;
            case 3:
                return 2;
            case 2:
                return 1;
            case 1:
                return 0;
        }
    }
}
