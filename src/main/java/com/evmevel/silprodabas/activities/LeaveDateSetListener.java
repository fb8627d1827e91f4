/*
 * Date picker callback for LeaveManagement that builds two strings from the chosen date. A
 * year-month-day form is stored in holidayDate, and a day-month-year form is passed to
 * setHolidayText for display.
 */
package com.evmevel.silprodabas.activities;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import com.evmevel.silprodabas.pid.PidOptions;

class LeaveDateSetListener implements DatePickerDialog.OnDateSetListener {

    final LeaveManagement management;

    LeaveDateSetListener ( LeaveManagement leaveManagement ) {
        this.management = leaveManagement;
    }

    @Override
    public void onDateSet ( DatePicker datePicker, int year, int month, int day ) {
        String monthText;
        String dayText;
        String yearText = String.valueOf ( year );
        // DatePicker months are zero-based, so a month argument of 2 becomes monthNumber 3.
        int monthNumber = month + 1;
        // Values below 10 take a branch that puts a prefix before the number; larger values are
        // used as they are.
        if (monthNumber < 10) {
            monthText = new StringBuilder ().insert ( 0, "" ).append ( monthNumber ).toString ();
        } else {
            monthText = String.valueOf ( monthNumber );
        }
        if (day < 10) {
            dayText = new StringBuilder ().insert ( 0, "" ).append ( day ).toString ();
        } else {
            dayText = String.valueOf ( day );
        }
        // The same parts are joined with the decoded separator in two orders; the display form
        // uses the raw int year.
        String storedDate = new StringBuilder ().insert ( 0, yearText ).append ( PidOptions.unscramble ( "" ) ).append ( monthText ).append ( PidOptions.unscramble ( "" ) ).append ( dayText ).toString ();
        String displayDate = new StringBuilder ().insert ( 0, dayText ).append ( PidOptions.unscramble ( "" ) ).append ( monthText ).append ( PidOptions.unscramble ( "" ) ).append ( year ).toString ();
        this.management.setHolidayText ( displayDate );
        this.management.holidayDate = storedDate;
        // The stored form is logged at error level under a decoded tag.
        Log.e ( PidOptions.unscramble ( "" ), new StringBuilder ().insert ( 0, PidOptions.unscramble ( "" ) ).append ( storedDate ).toString () );
    }
}
