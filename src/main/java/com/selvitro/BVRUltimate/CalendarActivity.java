/*
 * Inflates the calendar layout and attaches a CalendarDateListener, built with this activity, to
 * its CalendarView, so that listener handles each date the user picks.
 */
package com.selvitro.BVRUltimate;

import android.os.Bundle;
import android.widget.CalendarView;

import unnamed.BaseActivity;
import unnamed.CalendarDateListener;

/** Shows a calendar for choosing a date. */
public class CalendarActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        CalendarView calendarview = findViewById(R.id.calendar_view);

        calendarview.setOnDateChangeListener(new CalendarDateListener(this));
    }
}
