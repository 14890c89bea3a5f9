/*
 * Models an article list response: a code and a list of Result items with id, title, picture,
 * check value, update time and link. Fields are public and there are no setters, so they are
 * assigned directly.
 */
package com.valdenia.analysis;

import java.util.List;

/** 资讯列表 */
public class ImfomationBean {
    /**
     * No defaults here, so code and result are null until assigned.
     */
    public String code;
    public List<Result> result;

    public String getCode() {
        return code;
    }

    public List<Result> getResult() {
        return result;
    }

    public static class Result {
        public String id;
        public String title;
        public String keyword;
        public String pic;
        public String share;
        public String check;
        public String updatedAt;
        public String newsLink;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getCheck() {
            return check;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getNewsLink() {
            return newsLink;
        }
    }
}
