/*
 * Holds a response code, a response description and four totals, each kept as a String and read or
 * written through a plain getter and setter pair. Nothing is validated or converted, and every
 * field stays null until its setter is called.
 */
package com.evmevel.silprodabas.pojo;

public class AttendanceSummaryBean {

    private String respcode;
    private String respdesc;
    /**
     * The three totals after respdesc are strings like the rest, so any numeric meaning is left to
     * the callers; nothing here parses or checks them.
     */
    private String tattendees;
    private String tpresent;
    private String tabsent;
    private String ttxns;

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

    public String getTattendees() {
        return tattendees;
    }

    public void setTattendees(String tattendees) {
        this.tattendees = tattendees;
    }

    public String getTpresent() {
        return tpresent;
    }

    public void setTpresent(String tpresent) {
        this.tpresent = tpresent;
    }

    public String getTabsent() {
        return tabsent;
    }

    public void setTabsent(String tabsent) {
        this.tabsent = tabsent;
    }

    public String getTtxns() {
        return ttxns;
    }

    public void setTtxns(String ttxns) {
        this.ttxns = ttxns;
    }
}
