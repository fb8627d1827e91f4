/*
 * Selection handler for the launcher's mode spinner. Each position sets LauncherActivity.authType
 * and shows or hides the separate device spinner passed in. Positions 1 and 2 also rebuild
 * deviceNames and deviceAdapter from a device string-array resource and install that adapter on
 * the device spinner.
 */
package com.evmevel.silprodabas.activities;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.evmevel.silprodabas.R;

class LauncherDeviceSpinnerListener implements AdapterView.OnItemSelectedListener {

    final Spinner spinner;
    final Context context;
    final LauncherActivity activity;

    LauncherDeviceSpinnerListener(LauncherActivity launcherActivity, Spinner spinner, Context context) {
        this.activity = launcherActivity;
        this.spinner = spinner;
        this.context = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 and any index above 3 fall through to the else branch, which sets authType to
        // an empty string.
        if (position == 1) {
            // FP Mode Selected: Load FP device options
            activity.authType = "12";
            spinner.setVisibility(View.VISIBLE);
            activity.deviceNames = context.getResources().getStringArray(R.array.Fpdevices);

            // A new adapter is built on every selection, so switching between positions 1 and 2
            // replaces the device spinner's list and its current choice.
            activity.deviceAdapter =
                    new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, activity.deviceNames);
            activity.deviceAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(activity.deviceAdapter);

        } else if (position == 2) {
            // IRIS Mode Selected: Load IRIS device options
            activity.authType = "10";
            spinner.setVisibility(View.VISIBLE);
            activity.deviceNames = context.getResources()
                    .getStringArray(R.array.Irisdevices);

            activity.deviceAdapter =
                    new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, activity.deviceNames);
            activity.deviceAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(activity.deviceAdapter);

        } else if (position == 3) {
            // Hide device spinner
            activity.authType = "11";
            // Only visibility changes here, and deviceNames and deviceAdapter keep whatever an
            // earlier selection left in them.
            spinner.setVisibility(View.INVISIBLE);

        } else {
            // No mode selected: Hide device spinner
            activity.authType = "";
            spinner.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * authType keeps its last value when the selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // No action required on deselect
    }
}
