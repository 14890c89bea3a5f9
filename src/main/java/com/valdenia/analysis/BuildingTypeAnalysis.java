/*
 * Carries one building layout entry: a numeric id and text fields for name, image, construction
 * and introduction. It has getters and setters and no other logic.
 */
package com.valdenia.analysis;

/** 楼盘户型 */
public class BuildingTypeAnalysis {
    /**
     * The id is a primitive int, so an unset value reads as 0 rather than null, while the text
     * fields start empty.
     */
    private int id;
    private String name = "";
    private String image = "";
    private String construction = "";
    private String introduction = "";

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getConstruction() {
        return construction;
    }

    public void setConstruction(String construction) {
        this.construction = construction;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
