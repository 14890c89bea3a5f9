/*
 * Wrapper for a city list result: a code string plus a list of name/value pairs. The result list
 * has no default and is null until setResult is called.
 */
package com.valdenia.analysis.entity;

import java.util.List;

/** 城市列表 */
public class CityAnalysis {
    private String code = "";
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static nested class, so it can be created without an outer CityAnalysis. Each entry carries
     * a display name and a value, both defaulting to empty.
     */
    public static class ResultBean {
        private String name = "";
        private String value = "";

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
