/*
 * Models a response with a code and one result holding two lists. Banner entries carry only an
 * image; content entries carry a numeric status and type plus an image. Only getters and setters
 * exist, and interpreting status and type is left to callers.
 */
package com.valdenia.analysis;

import java.util.List;

/** 房盟商学院 */
public class FMBusinessSchool {
    private String code = "";
    /**
     * Unlike the code, result starts null, and so do both lists inside it, so each level needs a
     * null check.
     */
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<BannerBean> banner;
        private List<ContentBean> content;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public static class BannerBean {
            private String img = "";

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }

        public static class ContentBean {
            /**
             * Primitive ints read as 0 until set, so an unset status or type looks the same as an
             * explicit 0.
             */
            private int status;
            private int type;
            private String img = "";

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
