/*
 * Reply for one person's page. The data object holds that user's info, two further string fields,
 * a page count and one page of articles. It holds data only: each nested class is filled through
 * its setters and read through its getters. Any part left out of a reply stays null, or 0 for the
 * int fields.
 */
package com.fendevik.estimemall.module.self.domain;

import com.fendevik.estimemall.base.BaseResponse;
import java.util.List;

public class PersonDetailBean extends BaseResponse {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * Null if the reply has no userInfo, so check it before reading the nested fields.
         */
        private UserInfo userInfo;
        /**
         * Held as a string rather than a boolean, so callers decide its meaning by comparing text.
         */
        private String alreadyConcerned;
        /**
         * Stored and returned exactly as given; this class does no check or conversion on it.
         */
        private String bbsFanBookId;
        /**
         * Total page count for the article list; 0 when the reply omits it.
         */
        private int maxPageCount;
        /**
         * One page of articles; null, not empty, when the reply has none.
         */
        private List<ListEntity> list;

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setAlreadyConcerned(String alreadyConcerned) {
            this.alreadyConcerned = alreadyConcerned;
        }

        public String getAlreadyConcerned() {
            return alreadyConcerned;
        }

        public void setBbsFanBookId(String bbsFanBookId) {
            this.bbsFanBookId = bbsFanBookId;
        }

        public String getBbsFanBookId() {
            return bbsFanBookId;
        }

        public void setMaxPageCount(int maxPageCount) {
            this.maxPageCount = maxPageCount;
        }

        public int getMaxPageCount() {
            return maxPageCount;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * Minimal user record: id, picture URL and name, all strings, with no validation.
         */
        public static class UserInfo {

            private String userId;
            private String picUrl;
            private String userName;

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserId() {
                return userId;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserName() {
                return userName;
            }

        }

        /**
         * One article row, carrying the author's id, name and picture URL alongside the article
         * text and counts.
         */
        public static class ListEntity {

            /**
             * Spelled aritcle_id, while the other fields use article_; its getter and setter keep
             * this spelling, so search for it by this name.
             */
            private int aritcle_id;
            private String article_title;
            private String article_content;
            /**
             * A single string, not a list; any splitting into several values is left to callers.
             */
            private String article_thumbs;
            /**
             * Kept as plain text; no parsing or format check happens here.
             */
            private String article_time;
            private String article_author_name;
            private String userPicUrl;
            private String userId;
            /**
             * The three counts are ints, so each reads as 0 when the reply omits it.
             */
            private int comment_count;
            private int praise_count;
            private int tread_count;

            public void setAritcle_id(int aritcle_id) {
                this.aritcle_id = aritcle_id;
            }

            public int getAritcle_id() {
                return aritcle_id;
            }

            public void setArticle_title(String article_title) {
                this.article_title = article_title;
            }

            public String getArticle_title() {
                return article_title;
            }

            public void setArticle_content(String article_content) {
                this.article_content = article_content;
            }

            public String getArticle_content() {
                return article_content;
            }

            public void setArticle_thumbs(String article_thumbs) {
                this.article_thumbs = article_thumbs;
            }

            public String getArticle_thumbs() {
                return article_thumbs;
            }

            public void setArticle_time(String article_time) {
                this.article_time = article_time;
            }

            public String getArticle_time() {
                return article_time;
            }

            public void setArticle_author_name(String article_author_name) {
                this.article_author_name = article_author_name;
            }

            public String getArticle_author_name() {
                return article_author_name;
            }

            public void setUserPicUrl(String userPicUrl) {
                this.userPicUrl = userPicUrl;
            }

            public String getUserPicUrl() {
                return userPicUrl;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserId() {
                return userId;
            }

            public void setComment_count(int comment_count) {
                this.comment_count = comment_count;
            }

            public int getComment_count() {
                return comment_count;
            }

            public void setPraise_count(int praise_count) {
                this.praise_count = praise_count;
            }

            public int getPraise_count() {
                return praise_count;
            }

            public void setTread_count(int tread_count) {
                this.tread_count = tread_count;
            }

            public int getTread_count() {
                return tread_count;
            }

        }
    }
}
