/*
 * Holds a constant start index, set to zero when the class loads.
 */
package unnamed;

import java.util.regex.Pattern;

public abstract class CsvSplitter  {
   public static final int START_INDEX;

   static {
      START_INDEX = 0;
      Pattern.compile(",");
   }
}
