package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evmevel.silprodabas.FilterEncoder;
import com.evmevel.silprodabas.utils.AppDialogHelper;

class VendorDeviceLaunchListener implements View.OnClickListener {
    final VendorDeviceOnBoarding boarding;
    final AlertDialog dialog;

    VendorDeviceLaunchListener(VendorDeviceOnBoarding onboarding, AlertDialog alertDialog) {
        this.boarding = onboarding;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // Check if the selected vendor app is installed
        if (AppDialogHelper.isPackageInstalled(boarding.vendorPackage, boarding)) {

            // Retrieve launch intent for the vendor package
            Intent launchIntent = boarding.getPackageManager().getLaunchIntentForPackage(boarding.vendorPackage);

            if (launchIntent != null) {
                boarding.startActivity(launchIntent); // Launch vendor app
                boarding.finish(); // Close current activity
            }
        } else {
            // Show toast if vendor app is not available
            Toast.makeText(boarding.getApplicationContext(), FilterEncoder.flip(""),Toast.LENGTH_LONG).show();
        }

        dialog.dismiss(); // Dismiss dialog after handling
    }
}
