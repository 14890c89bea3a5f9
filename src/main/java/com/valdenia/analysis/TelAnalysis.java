/*
 * Serializable pairing of one contact name with several phone numbers.
 */
package com.valdenia.analysis;

import java.io.Serializable;
import java.util.List;

/** 联系人及电话 */
public class TelAnalysis implements Serializable {
    private String telName = "";
    /**
     * No default value, so this list is null until setTel is called.
     */
    private List<String> tel;

    public String getTelName() {
        return telName;
    }

    public void setTelName(String telName) {
        this.telName = telName;
    }

    public List<String> getTel() {
        return tel;
    }

    public void setTel(List<String> tel) {
        this.tel = tel;
    }
}
