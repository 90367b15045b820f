/*
 * Holds a list of comment entries: a top object with an int status, a message string and a
 * DataEntity, which holds an int page count and a list of ListEntity items with thirteen fields
 * each. The classes only store and hand back what their setters get, with no checks or copies, and
 * every field is 0 or null until set. Its ListEntity has the same field names and types as
 * PostsBean's DataEntity.
 */
package com.fendevik.estimemall.module.posts.bean;

import java.util.List;

/**
 * A fresh instance reads getIsSuccess() as 0 and getData() as null, so an explicit status of 0 and
 * a status that was never set cannot be told apart.
 */
public class PostsDetailCommentBean {

    private DataEntity data;
    private int isSuccess;
    private String mesg;

    public String getMesg() {
        return mesg;
    }

    public void setMesg(String mesg) {
        this.mesg = mesg;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public static class DataEntity {

        private int maxPageCount;
        /**
         * maxPageCount and list are set separately. The list is stored by reference and may be
         * null, and no method relates its size to maxPageCount.
         */
        private List<ListEntity> list;

        public int getMaxPageCount() {
            return maxPageCount;
        }

        public void setMaxPageCount(int maxPageCount) {
            this.maxPageCount = maxPageCount;
        }

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * The passed list is kept without copying, so items the caller adds to it later also
         * appear through getList.
         */
        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public static class ListEntity {

            private int aritcle_id;
            /**
             * commentId and comment_id are distinct fields. For example, setCommentId(5) leaves
             * getComment_id() at 0 if setComment_id was never called.
             */
            private int commentId;
            private String comment_content;
            private int comment_id;
            private String comment_time;
            private int comment_type;
            /**
             * Unlike the int id fields, this user id is a String, so an unset value reads as null
             * rather than 0.
             */
            private String comment_userid;
            private String comment_username;
            private int commenthuifu_id;
            private String huifuContent;
            private int huifuId;
            private String huifuTime;
            private String huifuUserName;

            public int getComment_id() {
                return comment_id;
            }

            public void setComment_id(int comment_id) {
                this.comment_id = comment_id;
            }

            public String getHuifuContent() {
                return huifuContent;
            }

            public void setHuifuContent(String huifuContent) {
                this.huifuContent = huifuContent;
            }

            public int getHuifuId() {
                return huifuId;
            }

            public void setHuifuId(int huifuId) {
                this.huifuId = huifuId;
            }

            public String getHuifuUserName() {
                return huifuUserName;
            }

            public void setHuifuUserName(String huifuUserName) {
                this.huifuUserName = huifuUserName;
            }

            public String getComment_username() {
                return comment_username;
            }

            public void setComment_username(String comment_username) {
                this.comment_username = comment_username;
            }

            public int getComment_type() {
                return comment_type;
            }

            public void setComment_type(int comment_type) {
                this.comment_type = comment_type;
            }

            public int getCommentId() {
                return commentId;
            }

            public void setCommentId(int commentId) {
                this.commentId = commentId;
            }

            public int getCommenthuifu_id() {
                return commenthuifu_id;
            }

            public void setCommenthuifu_id(int commenthuifu_id) {
                this.commenthuifu_id = commenthuifu_id;
            }

            public int getAritcle_id() {
                return aritcle_id;
            }

            public void setAritcle_id(int aritcle_id) {
                this.aritcle_id = aritcle_id;
            }

            public String getComment_userid() {
                return comment_userid;
            }

            public void setComment_userid(String comment_userid) {
                this.comment_userid = comment_userid;
            }

            public String getHuifuTime() {
                return huifuTime;
            }

            public void setHuifuTime(String huifuTime) {
                this.huifuTime = huifuTime;
            }

            public String getComment_content() {
                return comment_content;
            }

            public void setComment_content(String comment_content) {
                this.comment_content = comment_content;
            }

            public String getComment_time() {
                return comment_time;
            }

            /**
             * Stores the given reference as is. Passing null clears the value, and getComment_time
             * returns it unchanged.
             */
            public void setComment_time(String comment_time) {
                this.comment_time = comment_time;
            }
        }
    }
}
