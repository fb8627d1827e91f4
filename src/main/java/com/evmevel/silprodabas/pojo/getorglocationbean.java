/*
 * Holds an organisation-location reply: response code, description, status, a combined latlon
 * string and a radius. All of them are unparsed strings.
 */
package com.evmevel.silprodabas.pojo;

public class getorglocationbean {

    private String respcode;
    private String respdesc;
    private String status;
    private String latlon;
    private String radius;

    public String getRespcode() {
        return respcode;
    }

    public String getRespdesc() {
        return respdesc;
    }

    public String getStatus() {
        return status;
    }

    public String getLatlon() {
        return latlon;
    }

    public String getRadius() {
        return radius;
    }
}
