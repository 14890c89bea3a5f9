/*
 * Holds a building id, title and seeType; only id has a getter, and no field has an initial value.
 */
package com.valdenia.analysis;

/** 报备楼盘 */
public class MyBudBean {
    private String id;
    private String title;
    private String seeType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSeeType(String seeType) {
        this.seeType = seeType;
    }
}
