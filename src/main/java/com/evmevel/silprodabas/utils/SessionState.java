/*
 * Process-wide static holder for session values: user name and role, token and session key, server
 * address and port, a socket, a messaging client, location, and device readings and details. Any
 * class can read or overwrite these fields.
 */
package com.evmevel.silprodabas.utils;

import com.evmevel.silprodabas.activeMq.ActionKeys;

import java.net.Socket;

public class SessionState {
    public static String userName;
    public static String latitude;

    public static Socket socket;

    /**
     * Reads 0 until a level is stored; signalStrength likewise starts at 0 as an int field.
     */
    public static int batteryLevel = 0;
    public static int signalStrength;
    public static String longitude;
    public static String deviceStatus;
    public static String token;
    public static String sessionKey;
    public static String serverAddress;
    public static String serverPort;
    public static String userRole;
    public static ActionKeys activeMqClient;

    public static String deviceVersion;
    public static String deviceName;
    public static String apkFileName;
    public static String deviceSerial;
    
 public static String decodeString(String str) { int len = str.length(); char[] ca = new char[len]; for (int i = len-1; i >= 0; ) { ca[i] = (char)(str.charAt(i) ^ 0x2f); i--; if (i >= 0) { ca[i] = (char)(str.charAt(i) ^ 0x0e); i--; } } return new String(ca); }
}
