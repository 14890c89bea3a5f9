/*
 * Holds one client's detail view: identity fields plus three lists, for phone entries, report
 * records and buildings where a deal was made. It has no logic beyond getters and setters.
 */
package com.valdenia.analysis;

import java.io.Serializable;
import java.util.List;

/** 客户详情 */
public class ClientInfoAnalysis implements Serializable {
    private String id = "";
    private String clientName = "";
    private String city = "";
    private String sex = "";
    /**
     * The three lists start null and are never defaulted here, so each must be null-checked before
     * use.
     */
    private List<TelSimpleAnalysis> telInfo;
    /**
     * Serializing an instance also needs these lists and their elements to be serializable;
     * ReportInfoAnalysis and DealBuildingAnalysis implement Serializable.
     */
    private List<ReportInfoAnalysis> reported;
    private List<DealBuildingAnalysis> dealBuilding;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public List<TelSimpleAnalysis> getTelInfo() {
        return telInfo;
    }

    public void setTelInfo(List<TelSimpleAnalysis> telInfo) {
        this.telInfo = telInfo;
    }

    public List<ReportInfoAnalysis> getReported() {
        return reported;
    }

    public void setReported(List<ReportInfoAnalysis> reported) {
        this.reported = reported;
    }

    public List<DealBuildingAnalysis> getDealBuilding() {
        return dealBuilding;
    }

    public void setDealBuilding(List<DealBuildingAnalysis> dealBuilding) {
        this.dealBuilding = dealBuilding;
    }
}
