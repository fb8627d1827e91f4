/*
 * Handles the result of a Google Play services location settings check. Success and failed
 * resolutions are only logged. When a resolution is required, the status shows the system dialog
 * on the stored context with request code 1. When the settings cannot be changed that way, it
 * hands off to DeviceStatusHelper.requestLocationSettings.
 */
package com.evmevel.silprodabas.utils;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.evmevel.silprodabas.activeMq.ActionKeys;

    class LocationSettingsCallback  implements ResultCallback<LocationSettingsResult> {
        final Context context;

        @Override
        public void onResult(LocationSettingsResult locationSettingsResult) {
            final Status status = locationSettingsResult.getStatus();
            // Status codes other than these three fall through with no action.
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS:
                    Log.i(ActionKeys.decode(""),Strings.decodeString(""));
                    break;
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    Log.i(ActionKeys.decode(""),Strings.decodeString(""));
                    try {
                        // The cast requires context to be an Activity; any other Context throws
                        // ClassCastException, which this catch does not cover. The user's choice
                        // arrives in that activity's result handler with request code 1.
                        status.startResolutionForResult((Activity) context, 1);
                    } catch (IntentSender.SendIntentException e) {
                        Log.i(ActionKeys.decode(""),Strings.decodeString(""));
                    }
                    break;
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    DeviceStatusHelper.requestLocationSettings(context);
                    Log.i(ActionKeys.decode(""),Strings.decodeString(""));
                    break;
            }
        }

        LocationSettingsCallback(Context context) {
            this.context = context;
        }
    }
