package com.valdenia.component.citylist.analysis;

/** 联系人 */
public class Contacts {
}
