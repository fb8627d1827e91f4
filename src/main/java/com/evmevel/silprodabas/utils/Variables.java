/*
 * Process-wide mutable strings shared between classes. GoogleService writes Lat and Long, and
 * MQFILEDOWNLOAD reads fileName as the APK's name under external storage.
 */
package com.evmevel.silprodabas.utils;

public class Variables {
    public static String Lat;
    public static String Long;
    public static String dstatus;
    public static String startTime;
    public static String endTime;
    public static String fileName;
    public static String mi;
}
