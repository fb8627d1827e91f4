/*
 * Handles the onboard button on the vendor page once an activation code is entered. For the face
 * device type it builds a JSON request and submits it when a network is connected. For each listed
 * fingerprint or iris device type it opens the page's device dialog with that vendor's service
 * text and the matching action text. It reads the page's deviceType, preferences and input field,
 * plus location and session values from SessionState, and sets the page's state flag after
 * choosing a branch. An empty code only marks the input with an error.
 */
package com.evmevel.silprodabas.activities;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.gson.JsonObject;
import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.activeMq.ActiveMqException;
import com.evmevel.silprodabas.utils.AppDialogHelper;
import com.evmevel.silprodabas.utils.PayloadEncoder;
import com.evmevel.silprodabas.utils.SessionState;

/** Implementation of the callback for onboard button on vendor page */
class VendorDeviceClickListener implements View.OnClickListener{
    private final VendorDeviceOnBoarding boarding;

    /**
     * Is the package-private constructor.
     * @param boarding Is the reference of the Vendor Onboarding page.
     */
     VendorDeviceClickListener(final VendorDeviceOnBoarding boarding) {
        this.boarding = boarding;
    }

    /**
     * Callback for the button click event.
     * @param v Is the View for the Onboard button.
     */
    @Override
    public void onClick(final View v) {
        final String activationCode = boarding.activationCodeInput.getText().toString().trim();
        if (activationCode != null && !activationCode.isEmpty()) {
            if (boarding.deviceType.equalsIgnoreCase(boarding.getString(R.string.Face_rd))) {
                try {
                    // The preference is written before the request is built. apply() updates the
                    // in-memory value at once and saves it to disk in the background, so it is
                    // stored even if no network is found or the request fails later.
                    final SharedPreferences.Editor editor = boarding.preferences.edit();
                    editor.putString(PayloadEncoder.xorDecode(""), ActiveMqException.flip(""));
                    editor.apply();
                    // Gson's addProperty replaces any earlier value under the same key. If two of
                    // the decoded keys below are equal, the later line wins, so the order of these
                    // lines matters.
                    final JsonObject obj = new JsonObject();
                    obj.addProperty(PayloadEncoder.xorDecode(""), SessionState.latitude);
                    obj.addProperty(ActiveMqException.flip(""), SessionState.longitude);
                    obj.addProperty(PayloadEncoder.xorDecode(""), SessionState.sessionKey);
                    obj.addProperty(ActiveMqException.flip(""), SessionState.deviceSerial);
                    obj.addProperty(PayloadEncoder.xorDecode(""), activationCode);
                    obj.addProperty(ActiveMqException.flip(""), PayloadEncoder.xorDecode(""));
                    obj.addProperty(ActiveMqException.flip(""), PayloadEncoder.xorDecode(""));
                    obj.addProperty(ActiveMqException.flip(""), PayloadEncoder.xorDecode(""));
                    obj.addProperty(ActiveMqException.flip(""), SessionState.deviceSerial);
                    obj.addProperty(PayloadEncoder.xorDecode(""), SessionState.deviceSerial);
                    // Connectivity is checked only after the payload is built. With no active
                    // network, or one that is not connected, the no internet dialog appears and
                    // nothing is sent.
                    final ConnectivityManager connMgr = (ConnectivityManager) boarding.getSystemService(ActiveMqException.flip(""));
                    final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        boarding.submitDeviceData(obj);
                    } else {
                        AppDialogHelper.showNoInternetDialog(boarding);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            } else if (boarding.deviceType.equalsIgnoreCase(boarding.getString(R.string.Mantra))) {
                boarding.showDeviceDialog(boarding.getString(R.string.mantrardservice), boarding.getString(R.string.fpactioninfo));
            } else if (boarding.deviceType.equalsIgnoreCase(boarding.getString(R.string.ACPLL1))) {
                boarding.showDeviceDialog(boarding.getString(R.string.acpll1rdservice), boarding.getString(R.string.fpactioninfo));
            } else if (boarding.deviceType.equalsIgnoreCase(boarding.getString(R.string.Startek))) {
                boarding.showDeviceDialog(boarding.getString(R.string.startekrdservice), boarding.getString(R.string.fpactioninfo));
            } else if (boarding.deviceType.equalsIgnoreCase(boarding.getString(R.string.Secugen))) {
                boarding.showDeviceDialog(boarding.getString(R.string.secugenrdservice), boarding.getString(R.string.fpactioninfo));
            } else if (boarding.deviceType.equalsIgnoreCase(boarding.getString(R.string.Precision))) {
                boarding.showDeviceDialog(boarding.getString(R.string.precisionRdservice), boarding.getString(R.string.fpactioninfo));
            } else if (boarding.deviceType.equalsIgnoreCase(boarding.getString(R.string.Morpho))) {
                boarding.showDeviceDialog(boarding.getString(R.string.morphordservice), boarding.getString(R.string.fpactioninfo));
            } else if (boarding.deviceType.equalsIgnoreCase(boarding.getString(R.string.BioMatiques))) {
                boarding.showDeviceDialog(boarding.getString(R.string.biordservice), boarding.getString(R.string.irisactioninfo));
            } else if (boarding.deviceType.equalsIgnoreCase(boarding.getString(R.string.SamsungIris))) {
                boarding.showDeviceDialog(PayloadEncoder.xorDecode(""), boarding.getString(R.string.irisactioninfo));
            }
            // Set for every non-empty code. This includes a device type that matched no branch,
            // and the face branch whether or not its request was sent.
            boarding.state = 1;
        } else {
            // Only the field's error message is set; state is left as it was.
            boarding.activationCodeInput.setError(boarding.getResources().getString(R.string.please_enter_activationcode_error));
        }
    }
}
