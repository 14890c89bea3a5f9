/*
 * Plain holder for a supplies request: a list of types plus a hoped-for time, notes and a copy
 * count, all kept as strings.
 */
package com.valdenia.analysis;

import java.util.List;

/** 物料申请 */
public class SuppliesBaseAnalysis {
    /**
     * Unlike the string fields, the type list has no default and stays null until setType is
     * called, so callers must check before iterating.
     */
    private List<String> type;
    private String hopeAt = "";
    private String notes = "";
    private String copies = "";

    public List<String> getType() {
        return type;
    }

    public void setType(List<String> type) {
        this.type = type;
    }

    public String getHopeAt() {
        return hopeAt;
    }

    public void setHopeAt(String hopeAt) {
        this.hopeAt = hopeAt;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getCopies() {
        return copies;
    }

    public void setCopies(String copies) {
        this.copies = copies;
    }
}
