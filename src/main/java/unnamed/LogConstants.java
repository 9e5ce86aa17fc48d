/*
 * Zero constant; class loading also requests, and discards, a logger named after the class.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class LogConstants {
   public static final int DEFAULT_VALUE;

   static {
      DEFAULT_VALUE = 0;
      Logger.getLogger(LogConstants.class.getName());
   }
}
