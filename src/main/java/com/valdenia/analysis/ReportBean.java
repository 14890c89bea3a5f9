/*
 * Models the response listing buildings open to reporting: a code and a list of RitemBean items.
 * Each item has id, title, city, see and report types, cooperation type, rebate and award amounts
 * with notes, a remark and a protect date. Fields are public and not defaulted, so they stay null
 * until assigned directly or through the few setters.
 */
package com.valdenia.analysis;

import java.io.Serializable;
import java.util.List;

/** 可报备楼盘列表 */
public class ReportBean implements Serializable {
    public String code;
    /**
     * result must hold a serializable list for the whole response to serialize.
     */
    public List<RitemBean> result;

    public List<RitemBean> getResult() {
        return result;
    }

    /**
     * Serializable with only string fields, so an item can be serialized on its own, apart from
     * the outer response.
     */
    public static class RitemBean implements Serializable {
        public String id;
        public String title;
        public String city;
        public String seeType;
        public String reportType;
        public String reportTypeName;
        public String cooperateType;
        public String cooperateTypeNum;
        public String agentRebate;
        public String agentRebateNote;
        public String agentRebateText;
        public String seeAward;
        public String seeAwardNote;
        public String dealAward;
        public String dealAwardNote;
        public String remark;
        public String protectDate;

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCity() {
            return city;
        }

        public String getSeeType() {
            return seeType;
        }

        public void setSeeType(String seeType) {
            this.seeType = seeType;
        }

        public String getAgentRebate() {
            return agentRebate;
        }

        public String getAgentRebateText() {
            return agentRebateText;
        }

        public String getSeeAward() {
            return seeAward;
        }

        public String getSeeAwardNote() {
            return seeAwardNote;
        }

        public String getDealAward() {
            return dealAward;
        }

        public String getDealAwardNote() {
            return dealAwardNote;
        }

        public String getRemark() {
            return remark;
        }
    }
}
