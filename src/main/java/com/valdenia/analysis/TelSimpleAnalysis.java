/*
 * Serializable pairing of one contact name with one phone number. It is the single-number
 * counterpart of TelAnalysis.
 */
package com.valdenia.analysis;

import java.io.Serializable;

/** 联系人电话 */
public class TelSimpleAnalysis implements Serializable {
    private String telName = "";
    private String tel = "";

    public String getTelName() {
        return telName;
    }

    public void setTelName(String telName) {
        this.telName = telName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
