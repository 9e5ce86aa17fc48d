package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class DateFormatter {

    /** The current time in the given format. */
    public static String format(SimpleDateFormat format) {
        return format.format(new Date());
    }
}
