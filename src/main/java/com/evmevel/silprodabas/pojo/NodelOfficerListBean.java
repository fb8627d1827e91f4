/*
 * Holds a reply listing officers: response code, description and a list of entries, each pairing
 * an id with a name.
 */
package com.evmevel.silprodabas.pojo;

import java.util.List;

public class NodelOfficerListBean {

    private String respcode;
    private String respdesc;
    private List<NodalofficersBean> nodalofficers;

    public String getRespcode() {
        return respcode;
    }

    public String getRespdesc() {
        return respdesc;
    }

    /**
     * Stays null if the parsed reply had no such field, so check it before iterating.
     */
    public List<NodalofficersBean> getNodalofficers() {
        return nodalofficers;
    }

    public static class NodalofficersBean {

        private String attid;
        private String attname;

        public String getAttid() {
            return attid;
        }

        public String getAttname() {
            return attname;
        }
    }
}
