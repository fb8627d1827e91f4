/*
 * Holds a reply's response code and description, exposed through getters only.
 */
package com.evmevel.silprodabas.pojo;

public class NodalAuth {

    private String respcode;
    private String respdesc;

    public String getRespcode() {
        return respcode;
    }

    public String getRespdesc() {
        return respdesc;
    }
}
