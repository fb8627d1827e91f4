/*
 * Holds the name of an Android system-window permission as a constant.
 */
package com.evmevel.silprodabas;

public final class Permissions {

    public static final String INTERNAL_SYSTEM_WINDOW = "android.permission.INTERNAL_SYSTEM_WINDOW";
}
