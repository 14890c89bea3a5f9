/*
 * Holds the carousel items in a list that starts empty. ItemData is an inner class, so each
 * instance needs an enclosing LoopData.
 */
package com.valvodex.loopview.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图数据
 */
public class LoopData {

    public List<ItemData> items = new ArrayList<>();

    /**
     * 一张轮播图
     */
    public class ItemData {
        public String id;
        public String imgUrl;
        public String descText;
        public String type;
        public String link;
    }
}
