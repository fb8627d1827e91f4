/*
 * Holds an authentication reply: response code, description and an isnodal flag kept as a string.
 */
package com.evmevel.silprodabas.pojo;

public class Authresponse {

    private String respcode;
    private String respdesc;
    private String isnodal;

    public String getRespcode() {
        return respcode;
    }

    public String getRespdesc() {
        return respdesc;
    }

    public String getIsnodal() {
        return isnodal;
    }
}
