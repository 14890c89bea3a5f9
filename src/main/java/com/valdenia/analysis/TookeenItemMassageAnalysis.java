/*
 * Holds seven string properties and does nothing beyond a getter and a setter for each. Every
 * field starts as the empty string, so a fresh instance never returns null. The setters store
 * whatever they are given, null included, without any check, so a caller that needs non-null
 * values has to ensure that itself.
 */
package com.valdenia.analysis;

/** 拓客资讯 */
public class TookeenItemMassageAnalysis {
    private String id = "";
    private String title = "";
    private String keyword = "";
    private String updatedAt = "";
    private String share = "";
    private String check = "";
    private String pic = "";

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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
