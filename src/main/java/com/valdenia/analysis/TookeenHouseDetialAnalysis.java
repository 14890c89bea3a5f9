/*
 * Mutable holder for the details shown on a property poster: title, type, recommended room,
 * address, contact name and phone, average price, two time strings, an icon, a theme type and an
 * image Uri. Every field except the Uri starts as an empty string. It does not implement
 * Serializable, so it cannot be passed as a Serializable Intent extra the way the contact and city
 * beans are.
 */
package com.valdenia.analysis;

import android.net.Uri;

/** 海报楼盘详情 */
public class TookeenHouseDetialAnalysis {
    private String title = "";
    private String type = "";
    private String recommendRoom = "";
    private String address = "";
    private String name = "";
    private String tel = "";
    /**
     * Price and both times are stored as raw strings, so any numeric or date handling happens
     * wherever they are read.
     */
    private String priceAvg = "";
    private String joinTime = "";
    private String startTime = "";
    private String icon = "";
    private String themeType = "";
    /**
     * This is the only non-string field, an Android Uri. It is null until setImgUri is called.
     */
    private Uri imgUri;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRecommendRoom() {
        return recommendRoom;
    }

    public void setRecommendRoom(String recommendRoom) {
        this.recommendRoom = recommendRoom;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getPriceAvg() {
        return priceAvg;
    }

    public void setPriceAvg(String priceAvg) {
        this.priceAvg = priceAvg;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getThemeType() {
        return themeType;
    }

    public void setThemeType(String themeType) {
        this.themeType = themeType;
    }

    public Uri getImgUri() {
        return imgUri;
    }

    public void setImgUri(Uri imgUri) {
        this.imgUri = imgUri;
    }
}
