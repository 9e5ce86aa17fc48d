package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.CalendarView;

import java.util.Calendar;

/**
 * A day tapped in the calendar is the result: "DATE" (midnight of that day, epoch ms), "MONTH"
 * (0-based) and "DAY".
 */
public final class CalendarDateListener implements CalendarView.OnDateChangeListener {
    public final Activity activity;

    public CalendarDateListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, month, dayOfMonth);
        Intent result = new Intent();
        result.putExtra("DATE", day.getTimeInMillis());
        result.putExtra("MONTH", month);
        result.putExtra("DAY", dayOfMonth);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
