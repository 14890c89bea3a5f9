/*
 * Holds a building title and house number as strings, both empty by default. Being Serializable
 * lets lists of it inside ClientInfoAnalysis be serialized.
 */
package com.valdenia.analysis;

import java.io.Serializable;

/** 成交楼盘 */
public class DealBuildingAnalysis implements Serializable {
    private String title = "";
    private String houseNo = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }
}
