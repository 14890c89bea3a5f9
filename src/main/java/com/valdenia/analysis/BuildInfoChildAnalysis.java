/*
 * Holds two string lists, updatedAt and price, which start empty. Each getter returns a new empty
 * list when the field is null, so callers never get null back.
 */
package com.valdenia.analysis;

import java.util.ArrayList;
import java.util.List;

public class BuildInfoChildAnalysis {
    protected List<String> updatedAt = new ArrayList<>();
    protected List<String> price = new ArrayList<>();

    /**
     * When null was stored, each call returns a new empty list, so items added to it are not kept
     * in this object.
     */
    public List<String> getUpdatedAt() {
        if (updatedAt == null) {
            return new ArrayList<>();
        }
        return updatedAt;
    }

    public void setUpdatedAt(List<String> updatedAt) {
        this.updatedAt = updatedAt;
    }

    public List<String> getPrice() {
        if (price == null) {
            return new ArrayList<>();
        }
        return price;
    }

    public void setPrice(List<String> price) {
        this.price = price;
    }

}
