/*
 * Base record for a building listing that stores every value as a String defaulting to "" and
 * offers plain getters and setters. BuildingInfoAnalysis extends it and redeclares many of the
 * same field names, and for those names its overriding accessors use the subclass fields instead
 * of these. Setters take null without checking, and getters here return whatever was stored,
 * including null.
 */
package com.valdenia.analysis;

import java.io.Serializable;

public class BuildingBaseAnalysis implements Serializable {
    /**
     * The subclass redeclares id through city, recommendRoom, priceMin, priceAvg, and rebate
     * through remark. Code inside this class reads these base copies, while calls on a subclass
     * instance reach the subclass fields through overrides.
     */
    protected String id = "";//楼盘id
    protected String title = "";//楼盘标题
    /**
     * icon is not redeclared by BuildingInfoAnalysis, so a subclass instance keeps its icon value
     * in this field.
     */
    protected String icon = "";//楼盘图片
    protected String address = "";//楼盘地址
    protected String city = "";//楼盘城市
    protected String recommendRoom = "";//楼盘营销印象
    protected String priceMin = "";//楼盘单价
    protected String priceAvg = "";//楼盘单价
    /**
     * lat and lng are plain strings and are never parsed here. They are separate from the double
     * mapLat and mapLng of the subclass.
     */
    protected String lat = "";//楼盘lat
    protected String lng = "";//楼盘lng
    /**
     * bId and bMessage, like icon, exist only in this class, so the subclass inherits these
     * accessors unchanged.
     */
    protected String bId = "";//楼盘特惠id
    protected String bMessage = "";//楼盘特惠标题
    protected String rebate = "";//累计报备无上限
    protected String rebateNote = "";//累计报备注释
    protected String seeAward = "";//带看奖励
    protected String seeAwardNote = "";//带看注释
    protected String dealAward = "";//成交奖金无上限
    protected String dealAwardNote = "";//成交奖金注释
    protected String remark = "";//置业贵宾注释

    /**
     * On a BuildingInfoAnalysis instance this call goes to the override, which returns the
     * subclass's id rather than this field.
     */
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRecommendRoom() {
        return recommendRoom;
    }

    public void setRecommendRoom(String recommendRoom) {
        this.recommendRoom = recommendRoom;
    }

    public String getPriceMin() {
        return priceMin;
    }

    public void setPriceMin(String priceMin) {
        this.priceMin = priceMin;
    }

    public String getPriceAvg() {
        return priceAvg;
    }

    public void setPriceAvg(String priceAvg) {
        this.priceAvg = priceAvg;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getbId() {
        return bId;
    }

    public void setbId(String bId) {
        this.bId = bId;
    }

    public String getbMessage() {
        return bMessage;
    }

    public void setbMessage(String bMessage) {
        this.bMessage = bMessage;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public String getRebateNote() {
        return rebateNote;
    }

    public void setRebateNote(String rebateNote) {
        this.rebateNote = rebateNote;
    }

    public String getSeeAward() {
        return seeAward;
    }

    public void setSeeAward(String seeAward) {
        this.seeAward = seeAward;
    }

    public String getSeeAwardNote() {
        return seeAwardNote;
    }

    public void setSeeAwardNote(String seeAwardNote) {
        this.seeAwardNote = seeAwardNote;
    }

    public String getDealAward() {
        return dealAward;
    }

    public void setDealAward(String dealAward) {
        this.dealAward = dealAward;
    }

    public String getDealAwardNote() {
        return dealAwardNote;
    }

    public void setDealAwardNote(String dealAwardNote) {
        this.dealAwardNote = dealAwardNote;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
