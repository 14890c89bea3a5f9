/*
 * One row of a supplies request history with a type, a creation time and a hoped-for time. Here
 * the type is a single string, whereas SuppliesBaseAnalysis holds a list.
 */
package com.valdenia.analysis;

/** 物料申请记录 */
public class SuppliesListAnalysis {
    private String type = "";
    private String createdAt = "";
    private String hopeAt = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getHopeAt() {
        return hopeAt;
    }

    public void setHopeAt(String hopeAt) {
        this.hopeAt = hopeAt;
    }
}
