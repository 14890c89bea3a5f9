/*
 * Serializable contact with a name and a phone number, both defaulting to empty. It is built by
 * the contact picker and sent back in its result Intent.
 */
package com.valdenia.component.contactssearch.model;

import java.io.Serializable;

/** 通讯录联系人 */
public class BaseContacts implements Serializable {
    private String name = "";
    private String phoneNumber = "";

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
}
