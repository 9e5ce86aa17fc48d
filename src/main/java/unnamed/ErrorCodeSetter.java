/*
 * Sets an error code on the held tn2 message through this z11$a builder. Codes 1 to 5 are turned
 * into an index, passed to tn2.b0, and then followed by a call to tn2.Z with bit value 4 ORed in.
 */
package unnamed;

import ads_mobile_sdk.rk1;
import ads_mobile_sdk.tn2;
import ads_mobile_sdk.z11;
import ads_mobile_sdk.z11$a;

public final class ErrorCodeSetter extends z11$a {

    public ErrorCodeSetter(z11 z) {
        super(z);
    }

    public final void setErrorCode(int errorCode) {
        d$4();
        tn2 message = (tn2) this.b;
        message.getClass();
        // Code 6 calls rk1.a() and then throws a NullPointerException, so the switch's case 6 is
        // never reached.
        if (errorCode == 6) {
            rk1.a();
            throw null;
        }
        // Codes 1 to 5 map to 0 to 4
        int index;
        switch (errorCode) {
            case 1: index = 0; break;
            case 2: index = 1; break;
            case 3: index = 2; break;
            case 4: index = 3; break;
            case 5: index = 4; break;
            case 6: index = -1; break;
            // Any code outside 1 to 6 throws a NullPointerException before the message is touched.
            default: throw null;
        }
        tn2.b0(message, index);
        // Keeps the bits returned by Y and adds bit value 4.
        tn2.Z(message, tn2.Y(message) | 4);
    }
}
