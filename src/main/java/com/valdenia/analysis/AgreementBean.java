/*
 * Holds a single text field that starts as an empty string, not null.
 */
package com.valdenia.analysis;

/** 协议内容 */
public class AgreementBean {
    private String content = "";

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
