/*
 * Serializable city node with id, name, pid and city_id strings, all defaulting to empty. Being
 * Serializable lets CityListAct return an instance as an Intent extra.
 */
package com.valdenia.component.citylist.analysis;

import java.io.Serializable;

/** 城市 */
public class CityTreeAnalysis implements Serializable {
    private String id = "";
    private String name = "";
    /**
     * Kept as a raw string, and nothing in this class reads it.
     */
    private String pid = "";
    private String city_id = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }
}
