/*
 * Response holder with public code and message fields and a Result listing buildings, clients and
 * see details.
 */
package com.valdenia.analysis;

import java.util.ArrayList;
import java.util.List;

public class ClientSaveInfo {

    public String code;
    public String message;
    public Result result;

    /**
     * Result is an inner, non-static class, so creating one directly needs an enclosing
     * ClientSaveInfo instance.
     */
    public class Result {
       public ArrayList<ReportBean.RitemBean> buildingInfo;
        public List<ClientInfoBean> clientInfo;
        public String seeDate;
        public String seeName;
        public String seeTel;
        public String notes;
        public String seeNum;
    }
}
