/*
 * Groups pictures under a type name. The type name defaults to an empty string, while info has no
 * default and can be null.
 */
package com.valdenia.analysis;

import java.util.List;

/** 楼盘相册分类 */
public class BuildingAlbumAnalysis {
    private String typeName = "";
    /**
     * Elements are BuildingImg2Analysis, the item type that HousePhotoAdapter displays.
     */
    private List<BuildingImg2Analysis> info;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<BuildingImg2Analysis> getInfo() {
        return info;
    }

    public void setInfo(List<BuildingImg2Analysis> info) {
        this.info = info;
    }
}
