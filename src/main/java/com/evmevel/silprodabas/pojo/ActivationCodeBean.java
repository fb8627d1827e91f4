/*
 * Holds an activation-code reply: response code, description, organisation name and organisation
 * id. There are no setters, so the fields are set directly, as Gson does.
 */
package com.evmevel.silprodabas.pojo;

public class ActivationCodeBean {

    private String respcode;
    private String respdesc;
    private String orgname;
    private String orgid;

    public String getRespcode() {
        return respcode;
    }

    public String getRespdesc() {
        return respdesc;
    }

    public String getOrgname() {
        return orgname;
    }

    public String getOrgid() {
        return orgid;
    }
}
