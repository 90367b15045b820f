/*
 * Response wrapper whose data is a list of rows, each a picture, a name, an amount and a time, all
 * held as strings.
 */
package com.fendevik.estimemall.module.posts.bean;

import com.fendevik.estimemall.base.BaseResponse;
import java.util.List;

public class RewardBean extends BaseResponse {

    /**
     * A bare list that may be null; check it before reading.
     */
    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * FansDynamicBean's row plus a price field.
     */
    public static class DataEntity {

        private String userPicUrl;
        private String article_author_name;
        /**
         * A string, not a number, so any sum needs parsing first.
         */
        private String price;
        /**
         * Text as sent, with no date type.
         */
        private String article_time;

        public void setUserPicUrl(String userPicUrl) {
            this.userPicUrl = userPicUrl;
        }

        public String getUserPicUrl() {
            return userPicUrl;
        }

        public void setArticle_author_name(String article_author_name) {
            this.article_author_name = article_author_name;
        }

        public String getArticle_author_name() {
            return article_author_name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice() {
            return price;
        }

        public void setArticle_time(String article_time) {
            this.article_time = article_time;
        }

        public String getArticle_time() {
            return article_time;
        }

    }
}
