/*
 * Holds six string values: a batch code, a response code and description, a location id, an
 * organisation name and the did value, each read and written through a matching getter and setter.
 * There is no validation, default or conversion, so every value is null until set and is returned
 * exactly as stored.
 */
package com.evmevel.silprodabas.pojo;

public class Vendorbean {

    private String batchcode;
    private String respcode;
    private String respdesc;
    private String locid;
    private String orgname;
    private String did;

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    public String getRespcode() {
        return respcode;
    }

    public void setRespcode(String respcode) {
        this.respcode = respcode;
    }

    public String getRespdesc() {
        return respdesc;
    }

    public void setRespdesc(String respdesc) {
        this.respdesc = respdesc;
    }

    public String getLocid() {
        return locid;
    }

    public void setLocid(String locid) {
        this.locid = locid;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
