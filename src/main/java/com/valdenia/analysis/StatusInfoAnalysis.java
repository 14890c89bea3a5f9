/*
 * Serializable record of one status entry, pairing a note with a time string; both start empty
 * rather than null until a setter changes them.
 */
package com.valdenia.analysis;

import java.io.Serializable;

/** 报备状态 */
public class StatusInfoAnalysis implements Serializable {
    private String statusNote = "";//状态说明
    private String createdAt = "";//时间

    public String getStatusNote() {
        return statusNote;
    }

    public void setStatusNote(String statusNote) {
        this.statusNote = statusNote;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
