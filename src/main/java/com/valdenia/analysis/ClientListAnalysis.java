/*
 * Holds one row of a client list: id, name, phone and sex as strings, each starting empty. It has
 * getters and setters and no other behaviour.
 */
package com.valdenia.analysis;

import java.io.Serializable;

/** 客户列表 */
public class ClientListAnalysis implements Serializable {
    /**
     * Serializable with only string fields, so an instance can be serialized as it stands.
     */
    private String id = "";
    private String clientName = "";
    private String tel = "";
    private String sex = "";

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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
