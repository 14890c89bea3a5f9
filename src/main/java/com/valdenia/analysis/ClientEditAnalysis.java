/*
 * Edit payload for a client. putTelInfo turns the telInfoTemp list into the telInfo map keyed by
 * each entry's telName, so setTelInfoTemp must be called first and getTelInfo then reads the
 * result.
 */
package com.valdenia.analysis;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ClientEditAnalysis implements Serializable {
    protected String clientId;
    protected Map<String, List<String>> telInfo;
    protected List<TelAnalysis> telInfoTemp;

    /**
     * An empty list leaves telInfo as it was, while a null list throws NullPointerException at
     * size(). Entries go into a TreeMap sorted by name, and a repeated name keeps only the last
     * entry's value. Example: names "b", "a", "b" give keys a and b, with b taken from the third
     * entry. A null telName makes the TreeMap throw NullPointerException.
     */
    public void putTelInfo(){
        if(telInfoTemp.size()==0){
            return;
        }
        Map<String, List<String>> map = new TreeMap<>();
        for (TelAnalysis telAnalysis : telInfoTemp) {
            map.put(telAnalysis.getTelName(),telAnalysis.getTel());
        }
        setTelInfo(map);
    }
    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public List<TelAnalysis> getTelInfoTemp() {
        return telInfoTemp;
    }

    public void setTelInfoTemp(List<TelAnalysis> telInfoTemp) {
        this.telInfoTemp = telInfoTemp;
    }

    public Map<String, List<String>> getTelInfo() {
        return telInfo;
    }

    public void setTelInfo(Map<String, List<String>> telInfo) {
        this.telInfo = telInfo;
    }
}
