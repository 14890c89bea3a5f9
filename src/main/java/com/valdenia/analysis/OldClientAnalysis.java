/*
 * Holds one status message for an existing client's report: report id, title, message, creation
 * time and isread. All are strings that start empty.
 */
package com.valdenia.analysis;

/** 老客户动态消息 */
public class OldClientAnalysis {
    private String reportId = "";
    private String title = "";
    private String message = "";
    private String createdAt = "";
    /**
     * isread is a string, not a boolean, so checks against it are string comparisons; its accepted
     * values are not fixed here.
     */
    private String isread = "";

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getIsread() {
        return isread;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }
}
