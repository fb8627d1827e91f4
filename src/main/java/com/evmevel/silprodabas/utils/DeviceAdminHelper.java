/*
 * Wraps the platform DevicePolicyManager for one admin component of this app. The constructor
 * looks up the service and builds the component from the package name plus a decoded class suffix.
 * The methods then check whether that admin is active, remove it, or hand the component out. The
 * class also carries a standalone string decoder.
 */
package com.evmevel.silprodabas.utils;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

public class DeviceAdminHelper {
    public static final int REQUEST_CODE = 100;
    private final DevicePolicyManager devicePolicyManager;
    private final ComponentName adminComponent;

    public DeviceAdminHelper(Context context) {
        devicePolicyManager = (DevicePolicyManager) context.getSystemService(Strings.decodeString(""));
        adminComponent = new ComponentName(context.getPackageName(), context.getPackageName() + HttpClientFactory.decode(""));
    }

    public boolean isAdminActive() {
        return devicePolicyManager.isAdminActive(adminComponent);
    }

    public void removeAdmin() {
        devicePolicyManager.removeActiveAdmin(adminComponent);
    }

    public ComponentName getAdminComponent() {
        return adminComponent;
    }

    // Decodes an obfuscated string, two alternating XOR keys from the end
    public static String decodeString(String str) {
        int len = str.length();
        char[] ca = new char[len];
        // Pairs run from the end, so with an odd length the first char gets the same key as the
        // last char.
        for (int i = len - 1; i >= 0; ) {
            ca[i] = (char) (str.charAt(i) ^ 0x64);
            i--;
            if (i >= 0) {
                ca[i] = (char) (str.charAt(i) ^ 0x1a);
                i--;
            }
        }
        return new String(ca);
    }
}
