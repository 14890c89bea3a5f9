/*
 * One picture with an id, a name and a path. It is Serializable so it can travel in an Intent or a
 * Bundle.
 */
package com.valdenia.analysis;

import java.io.Serializable;

/** 楼盘图片 */
public class BuildingImg2Analysis implements Serializable {
    private int id;
    private String name = "";
    /**
     * HousePhotoAdapter loads the image from this path.
     */
    private String path = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
