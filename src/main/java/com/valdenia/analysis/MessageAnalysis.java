/*
 * Models a message home view with two lists. One holds entries with a numeric type, a dynamic
 * count, a title and an image; the other holds message entries with a title and message text. The
 * class only stores these values, and no counting or grouping happens here.
 */
package com.valdenia.analysis;

import java.util.List;

/** 消息首页 */
public class MessageAnalysis {
    /**
     * Both lists start null, so callers must check before iterating.
     */
    private List<ListBean> list;
    private List<MessageListBean> messageList;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<MessageListBean> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageListBean> messageList) {
        this.messageList = messageList;
    }

    public static class ListBean {
        private int type;
        /**
         * dynamicCount and type are primitive ints defaulting to 0, so an entry never given a
         * count reads as 0, the same as an explicit zero.
         */
        private int dynamicCount;
        private String title = "";
        private String img = "";

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getDynamicCount() {
            return dynamicCount;
        }

        public void setDynamicCount(int dynamicCount) {
            this.dynamicCount = dynamicCount;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    public static class MessageListBean {
        /**
         * Both texts start empty, so their getters return non-null values unless a setter is given
         * null.
         */
        private String title = "";
        private String message = "";

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
