/*
 * Retrofit callback for the Attendance screen that parses the server reply into a
 * getorglocationbean and checks the response code and then the status. When both match, it
 * measures the distance from the returned lat/lon to the device position stored in SessionState
 * and compares it with the returned radius. A mismatched code, a missing field, a device outside
 * the radius and any exception each end in a dialog from AppDialogHelper. Nothing is shown for a
 * null response, a status that does not match, or a device inside the radius. A network failure
 * cancels the call and shows an error dialog.
 */
package com.evmevel.silprodabas.activities;

import android.location.Location;

import com.google.gson.Gson;
import com.evmevel.silprodabas.activeMq.ActiveMqException;
import com.evmevel.silprodabas.pojo.getorglocationbean;
import com.evmevel.silprodabas.utils.AppDialogHelper;
import com.evmevel.silprodabas.utils.DeviceAdminHelper;
import com.evmevel.silprodabas.utils.SessionState;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AttendanceLocationCallback implements Callback<ResponseBody> {
    final Attendance attendance;

    AttendanceLocationCallback ( Attendance attendance ) {
        this.attendance = attendance;
    }

    @Override
    public void onResponse ( Call<ResponseBody> call, Response<ResponseBody> response ) {
        // A null response is dropped without any dialog.
        if (response != null) {
            try {
                // A null body or malformed JSON throws here, and the catch below reports it.
                getorglocationbean orgLocation = new Gson ().fromJson ( response.body ().string (), getorglocationbean.class );
                // A response code other than the expected one shows the server's code and
                // description, and no location checks run.
                if (!orgLocation.getRespcode ().equalsIgnoreCase ( DeviceAdminHelper.decodeString ( "" ) )) {
                    AppDialogHelper.showBiometricDialog ( this.attendance, orgLocation.getRespcode (), orgLocation.getRespdesc () );
                } else if (orgLocation.getStatus ().equalsIgnoreCase ( ActiveMqException.flip ( "" ) )) {
                    Location location;
                    // A blank latlon skips to the last dialog in this block.
                    if (orgLocation.getLatlon ().trim ().length () > 0) {
                        location = new Location ( "" );
                        // latlon must contain the checked substring; otherwise the dialog after
                        // this block is shown.
                        if (orgLocation.getLatlon ().trim ().contains ( DeviceAdminHelper.decodeString ( "" ) )) {
                            // Only the first two parts are used. A single part throws
                            // ArrayIndexOutOfBoundsException and a non-numeric part throws
                            // NumberFormatException, and the catch below handles both.
                            String[] split = orgLocation.getLatlon ().split ( ActiveMqException.flip ( "" ) );
                            location.setLatitude ( Double.parseDouble ( split[0] ) );
                            location.setLongitude ( Double.parseDouble ( split[1] ) );
                            Location deviceLocation = new Location ( "" );
                            // The device coordinates are the shared SessionState strings, so they
                            // must be set before this reply arrives; null or non-numeric values
                            // throw into the catch.
                            deviceLocation.setLatitude ( Double.parseDouble ( SessionState.latitude ) );
                            deviceLocation.setLongitude ( Double.parseDouble ( SessionState.longitude ) );
                            // Location.distanceTo returns metres, so radius is compared as metres.
                            float distanceTo = location.distanceTo ( deviceLocation );
                            if (orgLocation.getRadius ().trim ().length () > 0) {
                                // A distance equal to the radius counts as outside. Example:
                                // radius 100 and distance 130.5 give an excess of 30.5, which is
                                // placed in the dialog message between two decoded strings.
                                if (distanceTo >= Float.parseFloat ( orgLocation.getRadius () )) {
                                    float excess = distanceTo - Float.parseFloat ( orgLocation.getRadius () );
                                    AppDialogHelper.showBiometricDialog ( this.attendance, DeviceAdminHelper.decodeString ( "" ), new StringBuilder ().insert ( 0, ActiveMqException.flip ( "" ) ).append ( excess ).append ( DeviceAdminHelper.decodeString ( "" ) ).toString () );
                                    return;
                                }
                                // Inside the radius no dialog is shown, and the method just
                                // returns.
                                return;
                            }
                            // Reached when radius is blank.
                            AppDialogHelper.showBiometricDialog ( this.attendance, ActiveMqException.flip ( "" ), DeviceAdminHelper.decodeString ( "" ) );
                            return;
                        }
                        // Reached when latlon lacks the checked substring.
                        AppDialogHelper.showBiometricDialog ( this.attendance, ActiveMqException.flip ( "" ), DeviceAdminHelper.decodeString ( "" ) );
                        return;
                    }
                    // Reached when latlon is blank.
                    AppDialogHelper.showBiometricDialog ( this.attendance, ActiveMqException.flip ( "" ), DeviceAdminHelper.decodeString ( "" ) );
                }
            } catch (Exception e) {
                // Any exception from parsing or from the distance check shows an error dialog with
                // the exception's message.
                e.getMessage();
                e.printStackTrace ();
                AppDialogHelper.showBiometricErrorDialog ( this.attendance, ActiveMqException.flip ( "" ), e.getMessage () );
            }
        }
    }

    @Override
    public void onFailure ( Call<ResponseBody> call, Throwable throwable ) {
        // The call is cancelled and the trace printed before a fixed decoded message is shown.
        call.cancel ();
        throwable.printStackTrace ();
        AppDialogHelper.showBiometricErrorDialog ( this.attendance, ActiveMqException.flip ( "" ), DeviceAdminHelper.decodeString ( "" ) );
    }
}
