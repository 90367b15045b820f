/*
 * Holds a three-level tree of mutable values: a top object with an int status, a message string
 * and a DataEntity; the DataEntity holds an int page count and a list of ListEntity items, and
 * each ListEntity carries its own list of DateEntity items. Every level only stores and returns
 * what its setters receive, with no computing, checking or copying. A caller builds the tree
 * top-down with the implicit public no-argument constructors and setters, then reads it back
 * through the getters. Every field starts at 0 or null until it is set.
 */
package com.fendevik.estimemall.module.posts.bean;

import java.util.List;

/**
 * Until setIsSuccess and setData are called, getIsSuccess returns 0 and getData returns null. For
 * example, a fresh instance with only setMesg("x") applied reads as status 0 with no payload, so
 * code reading it must null-check getData before going deeper.
 */
public class PostsBean {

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

    /**
     * Stores the reference itself, so later changes made through the passed DataEntity are seen by
     * this bean and by anyone else holding it.
     */
    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * Because this is a static nested class, it can be created with new PostsBean.DataEntity()
     * without any PostsBean instance and then attached through setData.
     */
    public static class DataEntity {

        /**
         * Kept apart from list, with nothing tying it to the list size, so a list of 10 items next
         * to a value of 3 is stored as is.
         */
        private int maxPageCount;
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
         * Stores the caller's list without copying it. Adding to or clearing that list afterwards
         * changes what getList returns, and a null argument makes getList return null rather than
         * an empty list.
         */
        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        /**
         * Has twenty-two fields, each with a getter/setter pair. The fields that start with a
         * capital letter, Enable and Date, use the accessors getEnable/setEnable and
         * getDate/setDate.
         */
        public static class ListEntity {

            private String Enable;
            private String article_author;
            private String article_author_name;
            private int article_comment_count;
            private String article_content;
            private String article_imgs;
            private int aritcle_id;
            private int article_praise_count;
            private String article_time;
            private String city_id;
            private int is_praise;
            /**
             * Four fields here are typed Object: article_is_top, article_is_hot,
             * article_is_essence and article_type. Any value type can be stored in them and their
             * getters give no compile-time type, so a caller must check and cast. For example,
             * ((Integer) getArticle_is_top()) == 1 works only when an Integer was stored, and it
             * throws ClassCastException if a String was.
             */
            private Object article_is_top;
            private Object article_is_hot;
            private String article_title;
            private Object article_is_essence;
            private Object article_type;
            private int is_step;
            private int article_step_count;
            private String userPicUrl;
            private String article_thumbs;
            private String school_type;
            /**
             * Holds DateEntity items, not date values. It stays null until setDate is called.
             */
            private List<DateEntity> Date;

            public String getUserPicUrl() {
                return userPicUrl;
            }

            public void setUserPicUrl(String userPicUrl) {
                this.userPicUrl = userPicUrl;
            }

            public Object getArticle_is_top() {
                return article_is_top;
            }

            public void setArticle_is_top(Object article_is_top) {
                this.article_is_top = article_is_top;
            }

            public String getArticle_thumbs() {
                return article_thumbs;
            }

            public void setArticle_thumbs(String article_thumbs) {
                this.article_thumbs = article_thumbs;
            }

            public String getSchool_type() {
                return school_type;
            }

            public void setSchool_type(String school_type) {
                this.school_type = school_type;
            }

            public Object getArticle_is_hot() {
                return article_is_hot;
            }

            public void setArticle_is_hot(Object article_is_hot) {
                this.article_is_hot = article_is_hot;
            }

            public String getArticle_title() {
                return article_title;
            }

            public void setArticle_title(String article_title) {
                this.article_title = article_title;
            }

            public Object getArticle_is_essence() {
                return article_is_essence;
            }

            public void setArticle_is_essence(Object article_is_essence) {
                this.article_is_essence = article_is_essence;
            }

            public Object getArticle_type() {
                return article_type;
            }

            public void setArticle_type(Object article_type) {
                this.article_type = article_type;
            }

            public int getIs_praise() {
                return is_praise;
            }

            public void setIs_praise(int is_praise) {
                this.is_praise = is_praise;
            }

            public int getArticle_step_count() {
                return article_step_count;
            }

            public void setArticle_step_count(int article_step_count) {
                this.article_step_count = article_step_count;
            }

            public String getArticle_author_name() {
                return article_author_name;
            }

            public void setArticle_author_name(String article_author_name) {
                this.article_author_name = article_author_name;
            }

            public String getCity_id() {
                return city_id;
            }

            public void setCity_id(String city_id) {
                this.city_id = city_id;
            }

            /**
             * The accessor is getAritcle_id, matching the field spelling used in DateEntity and in
             * both other beans here, so code reaching this id must use that exact name.
             */
            public int getAritcle_id() {
                return aritcle_id;
            }

            public void setAritcle_id(int aritcle_id) {
                this.aritcle_id = aritcle_id;
            }

            public int getArticle_comment_count() {
                return article_comment_count;
            }

            public void setArticle_comment_count(int article_comment_count) {
                this.article_comment_count = article_comment_count;
            }

            public String getEnable() {
                return Enable;
            }

            public void setEnable(String Enable) {
                this.Enable = Enable;
            }

            public String getArticle_author() {
                return article_author;
            }

            public void setArticle_author(String article_author) {
                this.article_author = article_author;
            }

            public String getArticle_imgs() {
                return article_imgs;
            }

            public void setArticle_imgs(String article_imgs) {
                this.article_imgs = article_imgs;
            }

            public String getArticle_content() {
                return article_content;
            }

            public void setArticle_content(String article_content) {
                this.article_content = article_content;
            }

            public int getArticle_praise_count() {
                return article_praise_count;
            }

            public void setArticle_praise_count(int article_praise_count) {
                this.article_praise_count = article_praise_count;
            }

            public int getIs_step() {
                return is_step;
            }

            public void setIs_step(int is_step) {
                this.is_step = is_step;
            }

            public String getArticle_time() {
                return article_time;
            }

            public void setArticle_time(String article_time) {
                this.article_time = article_time;
            }

            /**
             * Returns the stored list itself, which is null when setDate was never called, so a
             * for-each over it without a check throws NullPointerException.
             */
            public List<DateEntity> getDate() {
                return Date;
            }

            public void setDate(List<DateEntity> Date) {
                this.Date = Date;
            }

            /**
             * Carries the same thirteen fields, with the same names and types, as
             * PostsDetailCommentBean.DataEntity.ListEntity. The two are unrelated types, so values
             * must be copied field by field to move from one to the other.
             */
            public static class DateEntity {

                private int aritcle_id;
                /**
                 * commentId and comment_id are two separate int fields with separate accessors.
                 * Setting one leaves the other at its own value, which is 0 if it was never set.
                 */
                private int commentId;
                private String comment_content;
                private int comment_id;
                private String comment_time;
                private int comment_type;
                /**
                 * This user id is a String while the id fields beside it are int, so an unset
                 * comment_userid reads as null where an unset comment_id reads as 0.
                 */
                private String comment_userid;
                private String comment_username;
                /**
                 * commenthuifu_id and huifuId are independent ints. Nothing here keeps them equal
                 * or checks them against comment_id.
                 */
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
                 * Stores the given String reference as is. Passing null clears the value, and
                 * getComment_time does not substitute a default.
                 */
                public void setComment_time(String comment_time) {
                    this.comment_time = comment_time;
                }
            }
        }
    }
}
