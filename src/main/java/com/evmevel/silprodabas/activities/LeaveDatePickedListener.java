/*
 * Date-picker callback for LeaveManagement that builds two strings from the chosen date. A
 * year-month-day value is stored in fromDate, and a day-month-year value is shown through
 * setFromDateText; separators come from PidOptions and SessionState constants.
 */
package com.evmevel.silprodabas.activities;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import com.evmevel.silprodabas.pid.PidOptions;
import com.evmevel.silprodabas.utils.SessionState;

class LeaveDatePickedListener implements DatePickerDialog.OnDateSetListener {
    LeaveDatePickedListener(LeaveManagement activity) {
        this.management = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


        String y = String.valueOf(year);
        //the picker's month is zero-based, so add 1.
        String m = monthOfYear + 1 < 10 ? "" + (monthOfYear + 1) : String.valueOf(monthOfYear + 1);
        String d = dayOfMonth < 10 ? "" + dayOfMonth : String.valueOf(dayOfMonth);
        // For example, month index 11 gives m = "12" and day 7 gives d = "7". The date string puts
        // the year first; the display string puts it last.
        String date = y + PidOptions.unscramble("") + m + SessionState.decodeString("") + d;
        String displayDate = d + PidOptions.unscramble("") + m + SessionState.decodeString("") + y;
        management.setFromDateText(displayDate);
        management.fromDate = date;
        // The stored date is logged at error level.
        Log.e(PidOptions.unscramble(""), SessionState.decodeString("") + date);

    }

    final LeaveManagement management;
}
