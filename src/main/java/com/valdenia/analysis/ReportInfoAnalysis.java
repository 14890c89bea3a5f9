/*
 * Holds one report record: id, building name, creation time, defend date and status. All are
 * strings that start empty, and the class is Serializable.
 */
package com.valdenia.analysis;

import java.io.Serializable;

/** 报备信息 */
public class ReportInfoAnalysis implements Serializable {
    /**
     * The fields are protected, so subclasses and classes in this package can change them directly
     * without going through the setters.
     */
    protected String id = "";
    protected String buildingName = "";
    protected String createdAt = "";
    protected String defendDate = "";
    /**
     * status is text, and its values are not checked here.
     */
    protected String status = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDefendDate() {
        return defendDate;
    }

    public void setDefendDate(String defendDate) {
        this.defendDate = defendDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
