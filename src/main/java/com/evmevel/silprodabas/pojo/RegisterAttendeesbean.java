/*
 * Holds the response code and description of an attendee-registration reply.
 */
package com.evmevel.silprodabas.pojo;

public class RegisterAttendeesbean {

    private String respcode;
    private String respdesc;

    public String getRespcode() {
        return respcode;
    }

    public String getRespdesc() {
        return respdesc;
    }
}
