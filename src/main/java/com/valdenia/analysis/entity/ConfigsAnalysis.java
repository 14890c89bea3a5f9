/*
 * Holds a response made of a code, a message and a ResultBean with seven string-to-string
 * dictionaries: two province variants, cooperation types, budget prices, sale statuses, positions
 * and plain provinces. Each dictionary starts as an empty TreeMap, and its setter can replace it
 * whole. Besides the map itself, ResultBean offers a pair of helpers for each dictionary. These
 * hand the current map to ListUtils.getKey and ListUtils.getValue, so callers get keys and values
 * as two List<String> built from the same map.
 */
package com.valdenia.analysis.entity;

import com.lannelor.fmh.util.data.ListUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**数据字典解析类*/
public class ConfigsAnalysis {

    private String code;
    private String message;
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Each map defaults to an empty TreeMap, which iterates keys in ascending String order. As
     * long as ListUtils walks a map in its own iteration order, the key list and value list from
     * one map line up position by position. A setter may put any Map, or null, in place of the
     * default, and a map that is not sorted loses that ordering.
     */
    public static class ResultBean {
        private Map<String, String> provinceDudai = new TreeMap<>();
        private Map<String, String> provinceFenxiao = new TreeMap<>();
        private Map<String, String> cooperate_type = new TreeMap<>();
        private Map<String, String> budget_each_price = new TreeMap<>();
        private Map<String, String> sale_status = new TreeMap<>();
        private Map<String, String> agentPosition = new TreeMap<>();
        private Map<String, String> province = new TreeMap<>();

        /**
         * Both lists are read from whatever provinceDudai holds at call time. A setProvinceDudai
         * call between reading the keys and reading the values can give keys and values from two
         * different maps.
         */
        public List<String> getKeyProvinceDudai() {
            return ListUtils.getKey(provinceDudai);
        }

        public List<String> getValueProvinceDudai() {
            return ListUtils.getValue(provinceDudai);
        }

        public List<String> getKeyProvinceFenxiao() {
            return ListUtils.getKey(provinceFenxiao);
        }

        public List<String> getValueProvinceFenxiao() {
            return ListUtils.getValue(provinceFenxiao);
        }


        public Map<String, String> getProvinceDudai() {
            return provinceDudai;
        }

        public void setProvinceDudai(Map<String, String> provinceDudai) {
            this.provinceDudai = provinceDudai;
        }

        public Map<String, String> getProvinceFenxiao() {
            return provinceFenxiao;
        }

        public void setProvinceFenxiao(Map<String, String> provinceFenxiao) {
            this.provinceFenxiao = provinceFenxiao;
        }

        public List<String> getKeycooperate_type() {
            return ListUtils.getKey(cooperate_type);
        }

        public List<String> getValuecooperate_type() {
            return ListUtils.getValue(cooperate_type);
        }

        public List<String> getKeybudget_each_price() {
            return ListUtils.getKey(budget_each_price);
        }

        public List<String> getValuebudget_each_price() {
            return ListUtils.getValue(budget_each_price);
        }

        public List<String> getKeysale_status() {
            return ListUtils.getKey(sale_status);
        }

        public List<String> getValuesale_status() {
            return ListUtils.getValue(sale_status);
        }

        /**
         * Reads and writes agentPosition under the names getPostion and setPosition, which do not
         * match the field name. getKeyposition and getValueposition read the same map.
         */
        public  Map<String,String> getPostion() {
            return agentPosition;
        }

        public void setPosition(Map<String,String> position) {
            this.agentPosition = position;
        }
        public List<String> getKeyposition() {
            return ListUtils.getKey(agentPosition);
        }

        public List<String> getValueposition() {
            return ListUtils.getValue(agentPosition);
        }
        public List<String> getKeyprovince() {
            return ListUtils.getKey(province);
        }

        public List<String> getValueprovince() {
            return ListUtils.getValue(province);
        }

        public Map<String, String> getCooperate_type() {
            return cooperate_type;
        }

        public void setCooperate_type(Map<String, String> cooperate_type) {
            this.cooperate_type = cooperate_type;
        }

        public Map<String, String> getBudget_each_price() {
            return budget_each_price;
        }

        public void setBudget_each_price(Map<String, String> budget_each_price) {
            this.budget_each_price = budget_each_price;
        }

        public Map<String, String> getSale_status() {
            return sale_status;
        }

        public void setSale_status(Map<String, String> sale_status) {
            this.sale_status = sale_status;
        }

        public Map<String, String> getProvince() {
            return province;
        }

        public void setProvince(Map<String, String> province) {
            this.province = province;
        }
    }

}
