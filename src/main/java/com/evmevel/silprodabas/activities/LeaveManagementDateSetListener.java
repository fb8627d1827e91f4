/*
 * Date picker callback for the leave management screen. It stores the chosen year, then builds a
 * stored date in year, month, day order and a display date in day, month, year order. It shows the
 * display date, and only then saves the stored date as toDate.
 */
package com.evmevel.silprodabas.activities;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import com.evmevel.silprodabas.activeMq.ActiveMqException;
import com.evmevel.silprodabas.db.LogEntry;

class LeaveManagementDateSetListener implements DatePickerDialog.OnDateSetListener {
    final LeaveManagement management;

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The year is kept as a string separately from the assembled dates.
        management.selectedYear = String.valueOf(year);
        // DatePicker months are zero-based, so a month argument of 0 becomes 1 here, and 11
        // becomes 12.
        month++;
        String monthStr;
        String dateStr;
        // Months 1 to 9 go through the StringBuilder path, while 10 to 12 use the plain number.
        if (month < 10) {
            monthStr = new StringBuilder().insert(0, "").
                    append(month).toString();
        } else
            monthStr = String.valueOf(month);

        // Days below 10 take the StringBuilder path, and days from 10 upward use the plain number.
        if (dayOfMonth < 10) {
            dateStr = new StringBuilder().insert(0, "").
                    append(dayOfMonth).toString();
        } else
            dateStr = String.valueOf(dayOfMonth);
        // For year 2024, a month argument of 2 and day 5, the parts are 2024, month 3 and day 5,
        // joined by the decoded separators.
        String storedDate = year + ActiveMqException.flip("") + monthStr + LogEntry.decodeString("") + dateStr;
        // The display string reverses the order, day first and year last, using the same
        // separators.
        String displayDate= new StringBuilder().insert(0, dateStr).append(ActiveMqException.flip("")).append(monthStr).append(LogEntry.decodeString("")).append(year).toString();
        Log.e(ActiveMqException.flip(""), new StringBuilder()
                        .insert(0, LogEntry.decodeString(""))
                        .append(storedDate).toString());
        // The display text is set before toDate, and both are built from the same parts.
        management.displaySelectedDate(displayDate);
        management.toDate = storedDate;
    }

    LeaveManagementDateSetListener(LeaveManagement management) {
        this.management = management;
    }
}
