/*
 * Validates the code typed on the attendance page when the submit button is pressed. If it passes,
 * the code goes to the Attendance activity for submission. If it fails, an error dialog is shown
 * and the input field is reset to the activity's prefix. It reads and writes the activity's shared
 * inputField and prefix, and the length of a trailing part taken from the input decides whether
 * the code is accepted.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.db.LogEntry;
import com.evmevel.silprodabas.utils.AppDialogHelper;
import com.evmevel.silprodabas.utils.FileDownloader;

/** Is the implementation of the callback for submitting the entered code. */
class AttendanceSubmitClickListener implements View.OnClickListener {
    private final Attendance attendance;

    /**
     * Is the package-private Constructor.
     * @param attendance Is the reference of the Attendance.
     */
    AttendanceSubmitClickListener(final Attendance attendance) {
        this.attendance = attendance;
    }

    /**
     * Is the function to handle the click event of the submit button.
     * @param v Is the View of the Submit button.
     */
    @Override
    public void onClick(final View v) {
        final String value = attendance.inputField.getText().toString().trim();
        String str = "";
        if (!value.isEmpty() && value != "") {
            // When the prefix is present, str is the input with the prefix plus a decoded suffix
            // removed. replaceAll treats that joined text as a regular expression, so any special
            // characters in it act as pattern syntax.
            if (value.contains(attendance.prefix)) {
                str = value.replaceAll(attendance.prefix + FileDownloader.xorDecode(""), "");
            } else if (value.contains(LogEntry.decodeString(""))) {
                final int lastIndex = value.lastIndexOf(FileDownloader.xorDecode(""));
                // A last occurrence at index 0 leaves nothing before it, so str stays empty and
                // later fails the length check.
                if (lastIndex == 0) {
                    str = "";
                } else {
                    // The part up to and including the last marker is then removed (again as a
                    // regular expression), leaving only the text after it in str.
                    final String sub = value.substring(0, value.lastIndexOf(LogEntry.decodeString("")) + 1);
                    str = value.replaceAll(sub, "");
                }
            }
            if (AppDialogHelper.matchesPattern(value)) {
                // Both bounds are inclusive: a derived part of 3 characters is rejected, 4 to 20
                // are accepted, and 21 is rejected. If neither branch above matched, str is still
                // empty and is rejected. The full trimmed value, not str, is what gets submitted.
                if (str.length() >= 4 && str.length() <= 20) {
                    attendance.submitCode(value);
                } else {
                    AppDialogHelper.showBiometricErrorDialog(attendance, FileDownloader.xorDecode("")
                            , LogEntry.decodeString(""));
                    attendance.inputField.setText(attendance.prefix.concat(FileDownloader.xorDecode("")));
                }
            } else {
                AppDialogHelper.showBiometricErrorDialog(attendance, LogEntry.decodeString(""), FileDownloader.xorDecode(""));
                attendance.inputField.setText(attendance.prefix.concat(LogEntry.decodeString("")));
            }
        } else {
            AppDialogHelper.showBiometricErrorDialog(attendance, FileDownloader.xorDecode(""), LogEntry.decodeString(""));
            attendance.inputField.setText(attendance.prefix.concat(FileDownloader.xorDecode("")));
        }
    }
}
