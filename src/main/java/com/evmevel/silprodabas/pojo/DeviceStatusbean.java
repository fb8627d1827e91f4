/*
 * Holds a device-status reply: response code, description and the status value as a raw string.
 */
package com.evmevel.silprodabas.pojo;

public class DeviceStatusbean {

    private String respcode;
    private String respdesc;
    private String devstatus;

    public String getRespcode() {
        return respcode;
    }

    public String getRespdesc() {
        return respdesc;
    }

    public String getDevstatus() {
        return devstatus;
    }
}
