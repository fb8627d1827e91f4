/*
 * Holds a status, a plain-text description and a nested pair of consent values, each exposed
 * through getters and setters with no checks. The nested RespdescBean carries the two consent
 * strings, so callers reach them through getRespdesc() and must handle a null object when it was
 * never set.
 */
package com.evmevel.silprodabas.pojo;

public class UserConsentsBean {

    /**
     * respdes (a String) and respdesc (a RespdescBean) differ by one letter but are separate
     * members with different types.
     */
    private String respdes;
    private String status;
    private RespdescBean respdesc;

    public String getRespdes() {
        return respdes;
    }

    public void setRespdes(String respdes) {
        this.respdes = respdes;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public RespdescBean getRespdesc() {
        return respdesc;
    }

    public void setRespdesc(RespdescBean respdesc) {
        this.respdesc = respdesc;
    }

    /**
     * Static nested type, so it can be created without an outer UserConsentsBean instance.
     */
    public static class RespdescBean {

        private String userconsent;
        private String sharingconsent;

        public String getUserconsent() {
            return userconsent;
        }

        public void setUserconsent(String userconsent) {
            this.userconsent = userconsent;
        }

        public String getSharingconsent() {
            return sharingconsent;
        }

        public void setSharingconsent(String sharingconsent) {
            this.sharingconsent = sharingconsent;
        }
    }
}
