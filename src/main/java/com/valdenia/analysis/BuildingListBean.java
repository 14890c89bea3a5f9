/*
 * Holds a building list response: a code and message, plus a list of ResultBean entries. Each
 * entry gives one building's id, title, icon, region, average price, agent rebate and deal count.
 * Every value is a string, so numeric fields must be parsed by the caller before any arithmetic.
 */
package com.valdenia.analysis;

import java.util.List;

/** 首页楼盘列表 */
public class BuildingListBean {
    /**
     * Both status strings start empty, so their getters return non-null values unless a setter is
     * given null.
     */
    private String code = "";
    private String message = "";
    /**
     * Stays null until setResult runs; no empty list is created here, so callers must check it
     * before iterating.
     */
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String id = "";
        private String title = "";
        private String icon = "";
        private String region = "";
        private String priceAvg = "";
        private String agentRebate = "";
        /**
         * Deal count is text like the other fields, so sorting by it compares characters: "10"
         * sorts before "9".
         */
        private String dealcount = "";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getPriceAvg() {
            return priceAvg;
        }

        public void setPriceAvg(String priceAvg) {
            this.priceAvg = priceAvg;
        }

        public String getAgentRebate() {
            return agentRebate;
        }

        public void setAgentRebate(String agentRebate) {
            this.agentRebate = agentRebate;
        }

        public String getDealcount() {
            return dealcount;
        }

        public void setDealcount(String dealcount) {
            this.dealcount = dealcount;
        }
    }
}
