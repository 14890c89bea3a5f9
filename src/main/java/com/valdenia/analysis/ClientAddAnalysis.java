/*
 * Collects the data for adding a client and turns a list of phone entries into a map keyed by
 * entry name. Callers fill telInfoTemp and then call putTelInfo, which rebuilds telInfo from it.
 * Setting telInfoTemp alone leaves telInfo as it was.
 */
package com.valdenia.analysis;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** 新增客户 */
public class ClientAddAnalysis implements Serializable {
    private String clientName = "";
    private String sex = "";
    private String province = "";
    private String city = "";
    private String propertyNotes = "";
    private Map<String, List<String>> telInfo;
    private List<TelAnalysis> telInfoTemp;

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPropertyNotes() {
        return propertyNotes;
    }

    public void setPropertyNotes(String propertyNotes) {
        this.propertyNotes = propertyNotes;
    }

    public Map<String, List<String>> getTelInfo() {
        return telInfo;
    }

    public void setTelInfo(Map<String, List<String>> telInfo) {
        this.telInfo = telInfo;
    }

    public List<TelAnalysis> getTelInfoTemp() {
        return telInfoTemp;
    }

    public void setTelInfoTemp(List<TelAnalysis> telInfoTemp) {
        this.telInfoTemp = telInfoTemp;
    }

    /**
     * Returns early on a null or empty list and keeps any earlier telInfo. Otherwise it replaces
     * telInfo with a new TreeMap, so keys come out in ascending string order and a repeated name
     * keeps the last entry's list.
     */
    public void putTelInfo() {
        if (telInfoTemp == null || telInfoTemp.size() == 0) {
            return;
        }
        Map<String, List<String>> map = new TreeMap<>();
        for (TelAnalysis telAnalysis : telInfoTemp) {
            // Example: entries (mobile,[a]), (home,[b]), (mobile,[c]) give {home=[b], mobile=[c]};
            // with natural ordering a null name makes TreeMap.put throw.
            map.put(telAnalysis.getTelName(), telAnalysis.getTel());
        }
        setTelInfo(map);
    }
}
