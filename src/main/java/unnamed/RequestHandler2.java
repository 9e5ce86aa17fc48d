/*
 * Abstract ev subclass that declares one handleRequest hook over a request and two ints.
 */
package unnamed;

import ads_mobile_sdk.ev;

public abstract class RequestHandler2 extends ev {
   public abstract boolean handleRequest(ev request, int first, int second);
}
