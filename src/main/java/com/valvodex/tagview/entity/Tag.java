/*
 * An immutable pair of an integer id and display text.
 */
package com.valvodex.tagview.entity;

/**
 * 标签
 */
public class Tag {

    private final int id;
    private final String text;

    public Tag(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
