/*
 * Holds one update entry with its building id, title, content, update time, status and detail
 * link. All six are strings that default to empty, so the getters return an empty string rather
 * than null until a setter stores null. Dates and status are kept as raw text, so parse or compare
 * them as strings.
 */
package com.valdenia.analysis;

/** 楼盘动态消息 */
public class BuildingListAnalysis {
    private String buildingId = "";
    private String title = "";
    private String content = "";
    private String updatedAt = "";
    /**
     * Kept as text; no set of allowed values is checked here.
     */
    private String status = "";
    private String detailUrl = "";

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
