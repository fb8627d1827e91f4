/*
 * Stand-in for the Samsung biometric licence manager (a licence server that cannot be had here).
 * It always refuses: no key is valid. The refusal comes back as the app's receiver takes it, a broadcast
 * with a result that is not the success value, under the action and extra names the app's filter and
 * receiver use (hidden there, so blank in this build: one action, one extra key).
 */
package com.sec.biometric.license;

import android.content.Context;
import android.content.Intent;

public class SecBiometricLicenseManager {

    public static final String ACTION_RESULT = "";
    public static final String EXTRA_RESULT = "";
    public static final String EXTRA_ERROR_CODE = "";
    public static final String REFUSED = "refused";

    private final Context context;

    private SecBiometricLicenseManager(Context context) {
        this.context = context;
    }

    public static SecBiometricLicenseManager getInstance(Context context) {
        return new SecBiometricLicenseManager(context);
    }

    public void activateLicense(String licenseKey, String packageName) {
        Intent result = new Intent(ACTION_RESULT).setPackage(packageName);
        result.putExtra(EXTRA_ERROR_CODE, 1);
        // one key in this build: the result, put last, is what the receiver reads
        result.putExtra(EXTRA_RESULT, REFUSED);
        context.sendBroadcast(result);
    }
}
