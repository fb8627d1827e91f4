/*
 * Holds a leave-application reply: response code, description and a list of leave entries, each
 * carrying only one id string.
 */
package com.evmevel.silprodabas.pojo;

import java.util.List;

public class ApplyLeavePojo {

    private String respcode;
    private String respdesc;
    private List<LeavesBean> leaves;

    public String getRespcode() {
        return respcode;
    }

    public String getRespdesc() {
        return respdesc;
    }

    /**
     * Returns the list held, which stays null if the parsed reply had no such field.
     */
    public List<LeavesBean> getLeaves() {
        return leaves;
    }

    public static class LeavesBean {

        private String attdid;

        public String getAttdid() {
            return attdid;
        }
    }
}
