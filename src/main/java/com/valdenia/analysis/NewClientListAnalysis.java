/*
 * Holds one new client message: id, title, content, update time, status, name and phone. All are
 * strings that start empty, with getters and setters only.
 */
package com.valdenia.analysis;

/** 新客户消息 */
public class NewClientListAnalysis {
    private String id = "";
    private String title = "";
    private String content = "";
    /**
     * updatedAt is text, so ordering messages by it relies on its string form; it is not parsed
     * here.
     */
    private String updatedAt = "";
    /**
     * status is kept as a string rather than an enum or int, so comparisons against it are plain
     * string matches.
     */
    private String status = "";
    private String name = "";
    private String tel = "";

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
}
