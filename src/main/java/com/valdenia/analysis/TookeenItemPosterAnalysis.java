/*
 * Poster property list entry that extends TookeenPosterMTBean with one extra string, the minimum
 * price.
 */
package com.valdenia.analysis;

/** 拓客海报楼盘 */
public class TookeenItemPosterAnalysis extends TookeenPosterMTBean {
    private String priceMin = "";

    public String getPriceMin() {
        return priceMin;
    }

    public void setPriceMin(String priceMin) {
        this.priceMin = priceMin;
    }
}
