/*
 * Full building detail record that extends BuildingBaseAnalysis with counts, sales and award text,
 * map coordinates, image and room lists, and a nested price object. It redeclares many base
 * fields. Its overriding getters and setters for id, title, address, city, recommendRoom,
 * priceMin, priceAvg and the rebate, award and remark fields use these subclass copies, while
 * icon, lat, lng, bId and bMessage still go to the base class. Many string getters turn null into
 * "" and the list getters turn null into a new empty list, but the overrides and a few other
 * getters return stored values unchanged.
 */
package com.valdenia.analysis;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BuildingInfoAnalysis extends BuildingBaseAnalysis implements Serializable {
    /**
     * These redeclared fields hide the base fields of the same names. Every accessor for them is
     * overridden below, so values set through those setters never reach the base copies.
     */
    protected String id = "";//楼盘id
    protected String title = "";//楼盘标题
    protected String address = "";//楼盘地址
    protected String city = "";//楼盘城市
    /**
     * Although these fields start as "", a setter can make them null; their getters map null back
     * to "".
     */
    protected String reason = "";//楼盘推荐理由
    protected String purposecount = "";//成功置业客户
    protected String agentcount = "";//成功服务经纪人
    protected String dealcount = "";//累计成交客户
    protected String startTime = "";//楼盘经纪人委托开始时间
    protected String sellerTel = "";//楼盘卖家电话
    /**
     * Unlike the string fields, type has no initialiser and starts as null; getType covers that
     * case with an empty list.
     */
    protected List<String> type;//楼盘标签类型
    protected String avatar = "";// 楼盘升职描述 相关楼盘信息和升职者的头像
    protected String name = "";// 楼盘升职描述 相关楼盘信息和升职者的名字
    protected String position = "";// 楼盘升职描述 相关楼盘信息和升职者的职位
    protected String joinTime = "";//楼盘上榜时间
    protected String buildingNum = "";//栋数
    protected String houseNum = "";//户数
    protected String parkingNum = "";//楼盘停车位数量
    protected String recommendRoom = "";//楼盘营销语
    protected String rebate = "";//累计报备无上限
    protected String rebateNote = "";//累计报备注释
    protected String seeAward = "";//带看奖励
    protected String seeAwardNote = "";//带看注释
    protected String dealAward = "";//成交奖金无上限
    protected String dealAwardNote = "";//成交奖金注释
    protected String remark = "";//置业贵宾注释
    protected String developersNotes = "";//楼盘开发商注释
    protected String reportType = "";//楼盘报备类型
    protected String priceMin = "";//楼盘单价
    protected String priceAvg = "";//楼盘单价
    protected String youhuiDesc = "";//楼盘优惠描述
    protected String buildingArea = "";
    protected String houseArea = "";
    protected String greeningRate = "";//楼盘绿化率
    /**
     * FAR is written in upper case; its getter guards null like the others.
     */
    protected String FAR = "";//楼盘容积率
    protected String propertyFee = "";//楼盘物业费
    protected String propertyName = "";//楼盘物管公司名称
    protected String developer = "";//楼盘开发商
    protected String concern = "";//楼盘看点
    protected String buildingMessage = "";//楼盘最新特惠
    protected String buildingMessageId = "";//楼盘最新特惠id
    protected String buildingMessageUrl = "";//楼盘最新特惠url
    protected String saleStatus = "";//楼盘在售状态
    protected String buildingUrl = "";
    /**
     * mapLng and mapLat are primitive doubles, so they read 0.0 until set and can never be null.
     * They are unrelated to the string lat and lng of the base class.
     */
    protected double mapLng;//楼盘在地图上得经度
    protected double mapLat;//楼盘在地图上得纬度

    /**
     * These three references start as null. The two list getters substitute empty lists, but
     * getBuildingPrice returns null as is.
     */
    protected List<BuildingImg2Analysis> buildingImg;//楼盘图片和标签集合
    protected List<BuildingImgAnalysis> buildingRoom;//楼盘优惠规格
    protected BuildInfoChildAnalysis buildingPrice;//楼盘单价






    /**
     * buildingUrl has no null guard, unlike most string getters here, so a null passed to
     * setBuildingUrl comes back as null.
     */
    public String getBuildingUrl() {
        return buildingUrl;
    }

    public void setBuildingUrl(String buildingUrl) {
        this.buildingUrl = buildingUrl;
    }

    /**
     * Like getBuildingUrl, this returns developersNotes unchanged, including null.
     */
    public String getDevelopersNotes() {
        return developersNotes;
    }

    public void setDevelopersNotes(String developersNotes) {
        this.developersNotes = developersNotes;
    }

    /**
     * Turns a stored null into "" so callers can display or concatenate the result without a
     * check. Example: after setReason(null), getReason() returns "".
     */
    public String getReason() {
        return reason==null? "": reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * A null type yields a new empty list on each call, and items added to it are lost; setType
     * must be used to store a list.
     */
    public List<String> getType() {
        if (type == null) {
            return new ArrayList<>();
        }
        return type;
    }

    public String getAvatar() {
        return avatar==null? "": avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name==null? "": name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position==null? "": position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Stores the list reference as given; passing null makes getType return fresh empty lists
     * again.
     */
    public void setType(List<String> type) {
        this.type = type;
    }

    /**
     * purposecount, agentcount and dealcount are strings, so any arithmetic needs parsing by the
     * caller; a null reads as "".
     */
    public String getPurposecount() {
        return purposecount==null? "": purposecount;
    }

    public void setPurposecount(String purposecount) {
        this.purposecount = purposecount;
    }

    public String getAgentcount() {
        return agentcount==null? "": agentcount;
    }

    public void setAgentcount(String agentcount) {
        this.agentcount = agentcount;
    }

    public String getDealcount() {
        return dealcount==null? "": dealcount;
    }

    public void setDealcount(String dealcount) {
        this.dealcount = dealcount;
    }

    /**
     * startTime is kept as raw text, and no date format is checked or parsed here.
     */
    public String getStartTime() {
        return startTime==null? "": startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSellerTel() {
        return sellerTel==null? "": sellerTel;
    }

    public void setSellerTel(String sellerTel) {
        this.sellerTel = sellerTel;
    }

    public String getJoinTime() {
        return joinTime==null? "": joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getBuildingNum() {
        return buildingNum==null? "": buildingNum;
    }

    public void setBuildingNum(String buildingNum) {
        this.buildingNum = buildingNum;
    }

    public String getHouseNum() {
        return houseNum==null? "": houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

    public String getParkingNum() {
        return parkingNum==null? "": parkingNum;
    }

    public void setParkingNum(String parkingNum) {
        this.parkingNum = parkingNum;
    }

    /**
     * 0.0 means either never set or set to zero, because the field carries no flag to tell them
     * apart.
     */
    public double getMapLng() {
        return mapLng;
    }

    public void setMapLng(double mapLng) {
        this.mapLng = mapLng;
    }

    public double getMapLat() {
        return mapLat;
    }

    public void setMapLat(double mapLat) {
        this.mapLat = mapLat;
    }

    /**
     * reportType is free text with no allowed values defined in this class, so any check on it
     * falls to the caller.
     */
    public String getReportType() {
        return reportType==null? "": reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getYouhuiDesc() {
        return youhuiDesc==null? "": youhuiDesc;
    }

    public void setYouhuiDesc(String youhuiDesc) {
        this.youhuiDesc = youhuiDesc;
    }

    public String getBuildingArea() {
        return buildingArea==null? "": buildingArea;
    }

    public void setBuildingArea(String buildingArea) {
        this.buildingArea = buildingArea;
    }

    public String getHouseArea() {
        return houseArea==null? "": houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getGreeningRate() {
        return greeningRate==null? "": greeningRate;
    }

    public void setGreeningRate(String greeningRate) {
        this.greeningRate = greeningRate;
    }

    public String getFAR() {
        return FAR==null? "": FAR;
    }

    /**
     * The parameter far differs from the field FAR only in case, so the assignment reaches the
     * field without a this. prefix.
     */
    public void setFAR(String far) {
        FAR = far;
    }

    public String getPropertyFee() {
        return propertyFee==null? "": propertyFee;
    }

    public void setPropertyFee(String propertyFee) {
        this.propertyFee = propertyFee;
    }

    public String getPropertyName() {
        return propertyName==null? "": propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getDeveloper() {
        return developer==null? "": developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getConcern() {
        return concern==null? "": concern;
    }

    public void setConcern(String concern) {
        this.concern = concern;
    }

    public String getBuildingMessage() {
        return buildingMessage==null? "": buildingMessage;
    }

    public void setBuildingMessage(String buildingMessage) {
        this.buildingMessage = buildingMessage;
    }

    public String getBuildingMessageId() {
        return buildingMessageId==null? "": buildingMessageId;
    }

    public void setBuildingMessageId(String buildingMessageId) {
        this.buildingMessageId = buildingMessageId;
    }

    public String getBuildingMessageUrl() {
        return buildingMessageUrl==null? "": buildingMessageUrl;
    }

    public void setBuildingMessageUrl(String buildingMessageUrl) {
        this.buildingMessageUrl = buildingMessageUrl;
    }

    /**
     * saleStatus is only guarded for null; no status value is checked.
     */
    public String getSaleStatus() {
        return saleStatus==null? "": saleStatus;
    }

    public void setSaleStatus(String saleStatus) {
        this.saleStatus = saleStatus;
    }

    /**
     * Returns the stored list itself when present, so a caller's changes affect this object. When
     * the field is null it returns a throwaway empty list.
     */
    public List<BuildingImg2Analysis> getBuildingImg() {
        if (buildingImg == null) {
            return new ArrayList<>();
        }
        return buildingImg;
    }

    /**
     * Stores the caller's list by reference, not a copy. null is accepted and puts getBuildingImg
     * back to returning empty lists.
     */
    public void setBuildingImg(List<BuildingImg2Analysis> buildingImg) {
        this.buildingImg = buildingImg;
    }

    /**
     * Follows the same null rule as getBuildingImg, but buildingRoom holds BuildingImgAnalysis
     * items, a different element type from buildingImg.
     */
    public List<BuildingImgAnalysis> getBuildingRoom() {
        if (buildingRoom == null) {
            return new ArrayList<>();
        }
        return buildingRoom;
    }

    public void setBuildingRoom(List<BuildingImgAnalysis> buildingRoom) {
        this.buildingRoom = buildingRoom;
    }

    /**
     * Has no null fallback and returns null until setBuildingPrice is called, so callers must
     * check before reading its lists.
     */
    public BuildInfoChildAnalysis getBuildingPrice() {
        return buildingPrice;
    }

    /**
     * Keeps the given object by reference, so later changes to its lists show through
     * getBuildingPrice.
     */
    public void setBuildingPrice(BuildInfoChildAnalysis buildingPrice) {
        this.buildingPrice = buildingPrice;
    }


    /**
     * This override makes getId read this class's id field whether the static type is this class
     * or the base. The base id keeps its own value, "" unless base-class code writes it.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * The recommendRoom, priceMin and priceAvg overrides also bind to the subclass fields, and
     * they return null as null, unlike the guarded getters above.
     */
    @Override
    public String getRecommendRoom() {
        return recommendRoom;
    }

    @Override
    public void setRecommendRoom(String recommendRoom) {
        this.recommendRoom = recommendRoom;
    }

    @Override
    public String getPriceMin() {
        return priceMin;
    }

    @Override
    public void setPriceMin(String priceMin) {
        this.priceMin = priceMin;
    }

    @Override
    public String getPriceAvg() {
        return priceAvg;
    }

    @Override
    public void setPriceAvg(String priceAvg) {
        this.priceAvg = priceAvg;
    }

    /**
     * The rebate, award and remark overrides follow the same rule: each returns the value stored
     * by its matching setter below, with no null-to-"" mapping.
     */
    @Override
    public String getRebate() {
        return rebate;
    }

    @Override
    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    @Override
    public String getRebateNote() {
        return rebateNote;
    }

    @Override
    public void setRebateNote(String rebateNote) {
        this.rebateNote = rebateNote;
    }

    @Override
    public String getSeeAward() {
        return seeAward;
    }

    @Override
    public void setSeeAward(String seeAward) {
        this.seeAward = seeAward;
    }

    @Override
    public String getSeeAwardNote() {
        return seeAwardNote;
    }

    @Override
    public void setSeeAwardNote(String seeAwardNote) {
        this.seeAwardNote = seeAwardNote;
    }

    @Override
    public String getDealAward() {
        return dealAward;
    }

    @Override
    public void setDealAward(String dealAward) {
        this.dealAward = dealAward;
    }

    @Override
    public String getDealAwardNote() {
        return dealAwardNote;
    }

    @Override
    public void setDealAwardNote(String dealAwardNote) {
        this.dealAwardNote = dealAwardNote;
    }

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
