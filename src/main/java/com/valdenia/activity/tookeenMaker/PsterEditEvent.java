/*
 * Carries the edit screen's results as a plain mutable object posted over EventBus. The image is
 * given either as a content Uri or as a remote URL, alongside theme, building text, contact name,
 * phone and a preview flag. String fields start as empty strings and imgUri as null, so readers
 * get "" rather than null unless a setter is passed null. toString covers every field except
 * isPreView and imgUrl.
 */
package com.valdenia.activity.tookeenMaker;

import android.net.Uri;

public class PsterEditEvent {

    /**
     * The edit screen sets this to null whenever a URL is chosen, so a null Uri means imgUrl holds
     * the image.
     */
    private Uri imgUri=null;
    private String theme = "";
    private String buidingType = "";
    private String name = "";
    private String phoneNumber = "";
    private boolean isPreView = false;
    private String imgUrl = "";

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isPreView() {
        return isPreView;
    }

    public void setPreView(boolean preView) {
        isPreView = preView;
    }

    public Uri getImgUri() {
        return imgUri;
    }

    public void setImgUri(Uri imgUri) {
        this.imgUri = imgUri;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getBuidingType() {
        return buidingType;
    }

    public void setBuidingType(String buidingType) {
        this.buidingType = buidingType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return "PsterEditEvent{" +
                "imgUri=" + imgUri +
                ", theme='" + theme + '\'' +
                ", buidingType='" + buidingType + '\'' +
                ", name='" + name + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                '}';
    }
}
