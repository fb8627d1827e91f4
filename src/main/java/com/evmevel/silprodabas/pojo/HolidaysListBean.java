/*
 * Holds a holiday-list reply: response code, description and a list of holidays, each with a name
 * and a date string.
 */
package com.evmevel.silprodabas.pojo;

import java.util.List;

public class HolidaysListBean {

    private String respcode;
    private String respdesc;
    private List<HolidaysBean> holidays;

    public String getRespcode() {
        return respcode;
    }

    public String getRespdesc() {
        return respdesc;
    }

    public List<HolidaysBean> getHolidays() {
        return holidays;
    }

    public static class HolidaysBean {

        private String holidayname;
        private String hdate;

        public String getHolidayname() {
            return holidayname;
        }

        /**
         * The date is kept as the raw string from the reply; no format is parsed or checked here.
         */
        public String getHdate() {
            return hdate;
        }
    }
}
