/*
 * Models a map search response: a code and message, then a result holding a list of buildings and
 * a list of cities. Each building carries a title, house count, average price, a text coordinate
 * pair, an int sort key, icon, address, area and a list of type labels. Each city carries a name,
 * a building count and two coordinate pairs. The outer classes are not Serializable, while the two
 * entry classes are, so single entries can be serialized without the response around them.
 */
package com.valdenia.analysis;

import java.io.Serializable;
import java.util.List;

/** 地图找房 */
public class MapLookHouseBean {
    /**
     * code and message start empty, but result starts null, as do both lists inside it.
     */
    private String code = "";
    private String message = "";
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Groups the building and city lists; neither list is created here, so a missing list stays
     * null.
     */
    public static class ResultBean {
        private List<BuildListBean> buildList;
        private List<CityListBean> cityList;

        public List<BuildListBean> getBuildList() {
            return buildList;
        }

        public void setBuildList(List<BuildListBean> buildList) {
            this.buildList = buildList;
        }

        public List<CityListBean> getCityList() {
            return cityList;
        }

        public void setCityList(List<CityListBean> cityList) {
            this.cityList = cityList;
        }

        /**
         * Serializing an entry also needs the list assigned to type to be serializable.
         */
        public static class BuildListBean implements Serializable {
            private String id = "";
            private String title = "";
            private String houseNum = "";
            private String priceAvg = "";
            /**
             * maplat and maplng are strings, so any use as coordinates requires parsing, and the
             * caller must handle values that are not numbers.
             */
            private String maplat = "";
            private String maplng = "";
            /**
             * sortKey is a primitive int defaulting to 0, so entries never given a key all tie at
             * 0 when ordered by it.
             */
            private int sortKey;
            private String icon = "";
            private String address = "";
            private String houseArea = "";
            /**
             * Unlike the string fields here, type stays null until setType runs.
             */
            private List<String> type;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getHouseNum() {
                return houseNum;
            }

            public void setHouseNum(String houseNum) {
                this.houseNum = houseNum;
            }

            public String getPriceAvg() {
                return priceAvg;
            }

            public void setPriceAvg(String priceAvg) {
                this.priceAvg = priceAvg;
            }

            public String getMaplat() {
                return maplat;
            }

            public void setMaplat(String maplat) {
                this.maplat = maplat;
            }

            public String getMaplng() {
                return maplng;
            }

            public void setMaplng(String maplng) {
                this.maplng = maplng;
            }

            public int getSortKey() {
                return sortKey;
            }

            public void setSortKey(int sortKey) {
                this.sortKey = sortKey;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getHouseArea() {
                return houseArea;
            }

            public void setHouseArea(String houseArea) {
                this.houseArea = houseArea;
            }

            public List<String> getType() {
                return type;
            }

            public void setType(List<String> type) {
                this.type = type;
            }
        }

        /**
         * Holds two coordinate pairs per city, maplat/maplng and buildMaplat/buildMaplng, all as
         * strings; nothing here fixes which pair a caller uses.
         */
        public static class CityListBean implements Serializable {
            private String name = "";
            /**
             * buildCount is text, so summing or comparing counts needs parsing; as strings, "10"
             * sorts before "9".
             */
            private String buildCount = "";
            private String maplat = "";
            private String maplng = "";
            private String buildMaplat = "";
            private String buildMaplng = "";

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBuildCount() {
                return buildCount;
            }

            public void setBuildCount(String buildCount) {
                this.buildCount = buildCount;
            }

            public String getMaplat() {
                return maplat;
            }

            public void setMaplat(String maplat) {
                this.maplat = maplat;
            }

            public String getMaplng() {
                return maplng;
            }

            public void setMaplng(String maplng) {
                this.maplng = maplng;
            }

            public String getBuildMaplat() {
                return buildMaplat;
            }

            public void setBuildMaplat(String buildMaplat) {
                this.buildMaplat = buildMaplat;
            }

            public String getBuildMaplng() {
                return buildMaplng;
            }

            public void setBuildMaplng(String buildMaplng) {
                this.buildMaplng = buildMaplng;
            }
        }
    }
}
