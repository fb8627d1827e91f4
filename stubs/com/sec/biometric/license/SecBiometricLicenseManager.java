/*
 * Stand-in for the Samsung biometric licence manager (a licence server that cannot be had here).
 * It always refuses: no key is valid.
 */
package com.sec.biometric.license;

import android.content.Context;

public class SecBiometricLicenseManager {

    private final Context context;

    private SecBiometricLicenseManager(Context context) {
        this.context = context;
    }

    public static SecBiometricLicenseManager getInstance(Context context) {
        return new SecBiometricLicenseManager(context);
    }

    public void activateLicense(String licenseKey, String packageName) {
        throw new SecurityException("licence refused");
    }
}
