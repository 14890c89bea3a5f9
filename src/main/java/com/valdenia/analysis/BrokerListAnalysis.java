/*
 * Holds a list of broker records under result. Each ResultBean carries id, name, phone, position
 * code and name, and two counts, all as strings that default to empty. The result list itself has
 * no default and stays null until it is set.
 */
package com.valdenia.analysis;

import java.util.List;

/** 经纪人列表 */
public class BrokerListAnalysis {
    /**
     * No default, so callers must handle null before iterating.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static nested class, so it can be created without an outer instance, for example by a JSON
     * mapper.
     */
    public static class ResultBean {
        private String id = "";
        private String name = "";
        private String tel = "";
        private String position = "";
        private String positionName = "";
        /**
         * Both counts are strings; parse them before any arithmetic or sorting by number.
         */
        private String inputCount = "";
        private String dealCount = "";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public String getInputCount() {
            return inputCount;
        }

        public void setInputCount(String inputCount) {
            this.inputCount = inputCount;
        }

        public String getDealCount() {
            return dealCount;
        }

        public void setDealCount(String dealCount) {
            this.dealCount = dealCount;
        }
    }
}
